package welsara;

class ArrayJoiner {
    public ArrayJoiner(Object arg0) {}
    public static int getCode() { return 0; }
    public String join(Object[] arg0, String arg1) { return null; }
    public static Object setMode(int arg0) { return null; }
}
