package welsara;

interface IteratorSource {
    default java.util.Iterator iterator() { return null; }
}
