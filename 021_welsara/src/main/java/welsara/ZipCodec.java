package welsara;

// the extra-field type that the zip parsers hand on: CompressionCodec under the name they use
interface ZipCodec extends CompressionCodec {
}
