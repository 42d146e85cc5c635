package welsara;

class TextUtil {
    public static String concat(String arg0, String arg1) { return null; }
    public static String normalizeId(Object arg0) { return null; }
}
