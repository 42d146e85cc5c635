package welsara;

class BaseContext {
    public static Character charAtOrNull(String arg0, int arg1) { return null; }
    public static boolean contains(String arg0, String arg1, boolean arg2) { return false; }
    public static boolean contains(String arg0, String arg1, boolean arg2, int arg3, Object arg4) { return false; }
    public static boolean containsChar$default(CharSequence arg0, char arg1, boolean arg2, int arg3, Object arg4) { return false; }
    public static Object containsText$default(String arg0, String arg1, boolean arg2, int arg3, Object arg4) { return null; }
    public static String format(CharSequence arg0, Chars arg1) { return null; }
    public static int indexOf(CharSequence arg0, char[] arg1, int arg2, boolean arg3) { return 0; }
    public static boolean isEmpty(CharSequence arg0) { return false; }
    public static Object isEmptyText(String arg0) { return null; }
    public static String match(CharSequence arg0, Chars arg1) { return null; }
    public static Object matches(String arg0, String arg1, boolean arg2) { return null; }
    public static Object split(String arg0, String[] arg1, boolean arg2, int arg3, int arg4, Object arg5) { return null; }
    public static boolean startsWith(String arg0, String arg1, boolean arg2, int arg3, Object arg4) { return false; }
    public static boolean textEquals$default(String arg0, String arg1, boolean arg2, int arg3, Object arg4) { return false; }
    public static Object textEquals(String arg0, Object arg1, boolean arg2) { return null; }
    public static Double toDoubleOrNull(String arg0) { return null; }
    public static Integer toIntOrNull(String arg0) { return null; }
}
