package welsara;

class StringsKt {
    public static boolean equals(String first, String second, boolean ignoreCase) { return ignoreCase ? first.equalsIgnoreCase(second) : first.equals(second); }
    public static boolean contains$default(CharSequence arg0, char arg1, boolean arg2, int arg3, Object arg4) { return false; }
}
