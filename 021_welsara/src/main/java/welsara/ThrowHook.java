package welsara;

class ThrowHook {
    public static Object beforeThrow() { return null; }
}
