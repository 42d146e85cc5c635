package welsara;

class AbstractRegistry {
    public RegistryEntry getRegistry() { return null; }
}
