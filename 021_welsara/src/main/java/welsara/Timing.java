package welsara;

enum Timing {
    ;
    public static Object value;
}
