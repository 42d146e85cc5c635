package welsara;

interface Function {
}
