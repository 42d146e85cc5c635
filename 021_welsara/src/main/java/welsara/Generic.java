package welsara;

class Generic {
    public static boolean contains(String arg0, String arg1, boolean arg2, int arg3, Object arg4) { return false; }
    public static boolean startsWith(String arg0, String arg1, boolean arg2, int arg3, Object arg4) { return false; }
    public static Object substringAfter(String arg0, String arg1, Object arg2, int arg3, Object arg4) { return null; }
    public static String trim(String arg0, char[] arg1) { return null; }
}
