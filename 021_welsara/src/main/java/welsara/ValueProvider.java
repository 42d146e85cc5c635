package welsara;

class ValueProvider {
    public Object value() { return null; }
}
