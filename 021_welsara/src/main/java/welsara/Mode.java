package welsara;

enum Mode {
    PRIMARY, SECONDARY;
    public static Mode[] all() { return values(); }
}
