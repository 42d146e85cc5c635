package welsara;

enum Mode {
    PRIMARY, SECONDARY;
    public static Object all() { return null; }
}
