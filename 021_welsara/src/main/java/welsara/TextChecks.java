package welsara;

class TextChecks {
    public static boolean isEmpty(String arg0) { return false; }
}
