package welsara;

class FormatConstants {
    public static Object FOOTER_SLOTS;
    public static Object HEADER_SLOTS;
    public static Object of(Object arg0) { return null; }
}
