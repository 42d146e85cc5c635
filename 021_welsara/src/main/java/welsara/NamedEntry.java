package welsara;

class NamedEntry {
    public String getName() { return null; }
}
