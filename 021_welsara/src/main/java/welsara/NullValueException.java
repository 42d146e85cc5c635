package welsara;

class NullValueException extends RuntimeException {
    public NullValueException(String message) { super(message); }
}
