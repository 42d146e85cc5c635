package welsara;

class ErrorValue extends RuntimeException {
    public ErrorValue(String message) { super(message); }
}
