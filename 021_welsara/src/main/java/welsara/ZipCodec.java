package welsara;

interface ZipCodec {
    default void deflate(byte[] arg0, int arg1, int arg2) {}
    default byte[] getBuffer() { return null; }
    default byte[] getBufferCopy() { return null; }
    default RegistryEntry getDeflater() { return null; }
    default RegistryEntry getInflater() { return null; }
    default RegistryEntry getStream() { return null; }
    default void inflate(byte[] arg0, int arg1, int arg2) {}
}
