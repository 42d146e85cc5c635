package welsara;

class Compat {
    public static Object handleFault() { return null; }
    public static Object onCaught() { return null; }
    public static Object onRethrow() { return null; }
}
