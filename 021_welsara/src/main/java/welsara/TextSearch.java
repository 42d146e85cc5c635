package welsara;

class TextSearch {
    public static boolean contains(CharSequence arg0, CharSequence arg1, boolean arg2, int arg3, Object arg4) { return false; }
}
