package welsara;

class DatabaseQuery {
    public Object execute() { return null; }
    public Object finish() { return null; }
}
