package welsara;

class CatchHook {
    public static Object caught() { return null; }
}
