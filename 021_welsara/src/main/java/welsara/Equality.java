package welsara;

class Equality {
    public static boolean same(String arg0, String arg1) { return false; }
}
