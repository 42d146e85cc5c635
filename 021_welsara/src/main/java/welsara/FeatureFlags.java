package welsara;

class FeatureFlags {
    public static boolean enabled() { return false; }
    public static boolean isActive() { return false; }
    public static boolean isEnabled() { return false; }
}
