package welsara;

class StreamException extends RuntimeException {
    public StreamException(String message, java.io.IOException cause) { super(message, cause); }
}
