package welsara;

class Match {
    public Match(Object arg0, Object arg1) {}
    public Object first() { return null; }
    public Object second() { return null; }
}
