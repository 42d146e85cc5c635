package welsara;

interface IterableSource {
    default java.util.Iterator iterator() { return null; }
}
