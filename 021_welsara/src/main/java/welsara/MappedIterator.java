package welsara;

class MappedIterator {
    public MappedIterator(WrappedIterable arg0) {}
}
