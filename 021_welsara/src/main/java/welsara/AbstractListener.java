package welsara;

class AbstractListener {
    public static boolean contains(java.util.Set arg0, String arg1) { return false; }
    public static java.util.List copy(Iterable arg0) { return null; }
    public static Object emptyList() { return null; }
    public static Object first(java.util.List arg0) { return null; }
    public static Object flatten(Iterable arg0) { return null; }
    public static Object joinToString$default(Iterable arg0, CharSequence arg1, Object arg2, Object arg3, int arg4, Object arg5, Object arg6, int arg7, Object arg8) { return null; }
    public static Object listeners() { return null; }
    public static java.util.List toList(Iterable arg0) { return null; }
    public static java.util.List wrap(Iterable arg0) { return null; }
    public static java.util.List wrap(String arg0) { return null; }
}
