package welsara;

enum DurationUnit {
    ;
    public static Object Companion;
    public Object toMillis(Double arg0) { return null; }
}
