package welsara;

class NullCastException {
    public NullCastException(String arg0) {}
}
