package welsara;

interface TextSerializable {
}
