package welsara;

class TextUtils {
    public static CharSequence withContext(CharSequence arg0, CompletionContext arg1) { return null; }
    public static Object withPlaceholders(Object arg0, String arg1, String arg2, String arg3, String arg4) { return null; }
    public static Object withPunishment(CharSequence arg0, Punishment arg1) { return null; }
}
