package welsara;

class Token {
    public static Object get() { return null; }
}
