package welsara;

class FlowKeys {
    public static int[] get() { return null; }
    public static Object set(int[] arg0) { return null; }
}
