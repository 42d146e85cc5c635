package welsara;

class CharSequenceIterator {
    public CharSequenceIterator(CharSequenceIterable arg0) {}
}
