package welsara;

class FlagState {
    public static boolean get() { return false; }
    public static Object set(boolean arg0) { return null; }
}
