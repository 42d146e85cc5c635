package welsara;

class LineReader {
    public static Object parse(Object arg0) { return null; }
    public static Object toText(Object arg0) { return null; }
}
