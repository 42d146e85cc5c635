package welsara;

class RuntimeFlag {
    public static Object get() { return null; }
}
