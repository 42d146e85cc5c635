package welsara;

class DatabaseQuery implements AutoCloseable {
    public void close() {}
    public Object execute() { return null; }
    public Object finish() { return null; }
}
