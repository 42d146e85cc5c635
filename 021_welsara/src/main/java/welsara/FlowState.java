package welsara;

class FlowState {
    public static FlowMarker[] current() { return null; }
    // no flow token is held: callers read it as int[] or String[]
    public static <T> T get() { return null; }
    public static Object set(String[] arg0) { return null; }
}
