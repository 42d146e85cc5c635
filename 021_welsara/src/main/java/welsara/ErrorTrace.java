package welsara;

class ErrorTrace {
    public static Object mark() { return null; }
}
