package welsara;

class RegistryEntry {
    public RegistryEntry(int arg0) {}
    public String getName() { return null; }
}
