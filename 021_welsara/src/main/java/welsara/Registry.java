package welsara;

class Registry {
    private static final RegistryEntry DEFAULT_ENTRY = new RegistryEntry(0);
    private static final java.util.Set ENTRIES = new java.util.LinkedHashSet(java.util.Collections.singleton(DEFAULT_ENTRY));

    public static RegistryEntry defaultEntry() { return DEFAULT_ENTRY; }
    public static java.util.Set entries() { return ENTRIES; }

    // the first entry under a name stays
    public static void put(Object name, RegistryEntry entry, java.util.TreeMap map) {
        if (name != null && !map.containsKey(name)) {
            map.put(name, entry);
        }
    }
}
