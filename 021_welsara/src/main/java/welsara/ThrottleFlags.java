package welsara;

class ThrottleFlags {
    public static boolean enabled() { return false; }
    public static boolean isThrottled() { return false; }
}
