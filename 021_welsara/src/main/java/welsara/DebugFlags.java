package welsara;

class DebugFlags {
    public static boolean isEnabled() { return false; }
}
