package welsara;

class FlowState {
    public static FlowMarker[] current() { return null; }
    public static int[] get() { return null; }
    public static Object set(String[] arg0) { return null; }
}
