package welsara;

class Formatter {
    public static String format(CharSequence arg0, CompletionContext arg1) { return null; }
    public static String format(CharSequence arg0, Punishment arg1) { return null; }
}
