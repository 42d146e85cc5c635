package welsara;

class Result {
    public static Object valueOf(String arg0) { return null; }
}
