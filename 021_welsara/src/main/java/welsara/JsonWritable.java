package welsara;

interface JsonWritable {
}
