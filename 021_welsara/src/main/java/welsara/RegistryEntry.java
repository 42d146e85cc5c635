package welsara;

class RegistryEntry {
    private final int value;

    public RegistryEntry(int value) { this.value = value; }

    public String getName() { return String.valueOf(this.value); }
}
