package welsara;

class ParsedTarget {
}
