package welsara;

class Registry {
    public static Object defaultEntry() { return null; }
    public static java.util.Set entries() { return null; }
    public static Object put(Object arg0, RegistryEntry arg1, java.util.TreeMap arg2) { return null; }
}
