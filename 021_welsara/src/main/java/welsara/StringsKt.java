package welsara;

class StringsKt {
    public static boolean contains$default(CharSequence arg0, char arg1, boolean arg2, int arg3, Object arg4) { return false; }
}
