package welsara;

class ValueFactory {
    public Object create() { return null; }
}
