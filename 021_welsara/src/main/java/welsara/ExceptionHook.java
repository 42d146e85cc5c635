package welsara;

class ExceptionHook {
    public static Object onCatch() { return null; }
    public static Object onCaught() { return null; }
}
