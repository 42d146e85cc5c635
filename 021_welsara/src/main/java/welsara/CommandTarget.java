package welsara;

class CommandTarget {
}
