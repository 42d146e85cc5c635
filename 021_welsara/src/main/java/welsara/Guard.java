package welsara;

class Guard {
    public static String token() { return null; }
}
