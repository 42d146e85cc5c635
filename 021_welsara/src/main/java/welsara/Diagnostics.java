package welsara;

class Diagnostics {
    public static Object check() { return null; }
    public static Object guard() { return null; }
    public static Object logFailure() { return null; }
    public static Object mark() { return null; }
    public static Object onException() { return null; }
    public static Object onFailure() { return null; }
    public static Object onRethrow() { return null; }
    public static Object recordFailure() { return null; }
    public static Object report() { return null; }
    public static Object reportDiagnostics() { return null; }
    public static Object touch() { return null; }
    public static Object trace() { return null; }
}
