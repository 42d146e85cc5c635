package welsara;

class Intrinsics {
    public static boolean areEqual(String arg0, String arg1) { return false; }
}
