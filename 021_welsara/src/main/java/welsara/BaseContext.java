package welsara;

class BaseContext {
    public static Character charAtOrNull(String arg0, int arg1) { return null; }
    public static boolean contains(String arg0, String arg1, boolean arg2) { return false; }
    public static boolean contains(String arg0, String arg1, boolean arg2, int arg3, Object arg4) { return false; }
    public static boolean containsChar$default(CharSequence arg0, char arg1, boolean arg2, int arg3, Object arg4) { return false; }
    public static boolean containsText$default(String arg0, String arg1, boolean arg2, int arg3, Object arg4) { return arg2 ? arg0.toLowerCase().contains(arg1.toLowerCase()) : arg0.contains(arg1); }
    public static String format(CharSequence arg0, Chars arg1) { return null; }
    public static int indexOf(CharSequence arg0, char[] arg1, int arg2, boolean arg3) { return 0; }
    public static boolean isEmpty(CharSequence arg0) { return false; }
    public static boolean isEmptyText(String arg0) { return arg0.trim().isEmpty(); }
    public static String match(CharSequence arg0, Chars arg1) { return null; }
    public static boolean matches(String arg0, String arg1, boolean arg2) { return textEquals(arg0, arg1, arg2); }
    public static java.util.List split(String arg0, String[] arg1, boolean arg2, int arg3, int arg4, Object arg5) { return java.util.Arrays.asList(arg0.split(java.util.regex.Pattern.quote(arg1[0]), -1)); }
    public static boolean startsWith(String arg0, String arg1, boolean arg2, int arg3, Object arg4) { return false; }
    public static boolean textEquals$default(String arg0, String arg1, boolean arg2, int arg3, Object arg4) { return false; }
    public static boolean textEquals(String arg0, Object arg1, boolean arg2) {
        if (arg0 == null || arg1 == null) return arg0 == arg1;
        return arg2 ? arg0.equalsIgnoreCase(arg1.toString()) : arg0.equals(arg1.toString());
    }
    public static Double toDoubleOrNull(String arg0) { return null; }
    public static Integer toIntOrNull(String arg0) { return null; }
}
