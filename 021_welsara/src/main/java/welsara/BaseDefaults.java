package welsara;

class BaseDefaults {
    public static Object checkToIndex(int arg0, int arg1) { return null; }
    public static Object[] copyInto(Object[] arg0, Object[] arg1, int arg2, int arg3, int arg4) { return null; }
    public static Object[] copyOfRange(Object[] arg0, int arg1, int arg2) { return null; }
    public static Object first(String[] arg0) { return null; }
    public static Object firstElement(String[] arg0) { return null; }
    public static Object firstOrNull(String[] arg0) { return null; }
    public static int getMode() { return 0; }
    public static int getState() { return 0; }
    public static String joinToString(Object[] arg0, CharSequence arg1, Object arg2, Object arg3, int arg4, Object arg5, Object arg6, int arg7, Object arg8) { return null; }
    public static Object last(String[] arg0) { return null; }
    public static Object singleOrNull(Class[] arg0) { return null; }
}
