package welsara;

class EntryHolder {
    public String getName() { return null; }
}
