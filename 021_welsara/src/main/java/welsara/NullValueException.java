package welsara;

class NullValueException {
    public NullValueException(String arg0) {}
}
