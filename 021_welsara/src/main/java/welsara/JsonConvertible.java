package welsara;

interface JsonConvertible {
}
