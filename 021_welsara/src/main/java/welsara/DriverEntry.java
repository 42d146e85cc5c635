package welsara;

class DriverEntry {
    public String getName() { return null; }
}
