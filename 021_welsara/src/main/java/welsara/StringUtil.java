package welsara;

class StringUtil {
    public static boolean contains$default(String arg0, String arg1, boolean arg2, int arg3, Object arg4) { return false; }
    public static boolean contains(String arg0, String arg1, boolean arg2, int arg3, Object arg4) { return false; }
    public static boolean containsChar(CharSequence arg0, char arg1, boolean arg2, int arg3, Object arg4) { return false; }
    public static boolean containsChar(String arg0, char arg1, boolean arg2, int arg3, Object arg4) { return false; }
    public static boolean equalsCase(String arg0, String arg1, boolean arg2) { return false; }
}
