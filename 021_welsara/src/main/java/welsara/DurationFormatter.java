package welsara;

class DurationFormatter {
    public static String formatDefault(Object arg0, long arg1, boolean arg2, int arg3, Object arg4) { return null; }
}
