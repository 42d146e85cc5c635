package welsara;

enum SqlMode {
    BAN;
    public static Object defaultMode;
}
