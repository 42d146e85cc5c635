package welsara;

class StreamException {
    public StreamException(String arg0, java.io.IOException arg1) {}
}
