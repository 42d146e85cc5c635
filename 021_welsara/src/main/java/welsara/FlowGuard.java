package welsara;

class FlowGuard {
    public static Object check() { return null; }
    public static JsonMap[] current() { return null; }
    public static Object onCaught() { return null; }
}
