package welsara;

class NullCastException extends RuntimeException {
    public NullCastException(String message) { super(message); }
}
