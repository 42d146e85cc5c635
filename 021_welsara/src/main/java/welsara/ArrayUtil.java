package welsara;

class ArrayUtil {
    public static Object[] copyInto(String[] arg0, String[] arg1, int arg2, int arg3, int arg4, int arg5, Object arg6) { return null; }
}
