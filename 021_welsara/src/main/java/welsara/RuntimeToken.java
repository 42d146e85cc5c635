package welsara;

class RuntimeToken {
    public static String get() { return null; }
}
