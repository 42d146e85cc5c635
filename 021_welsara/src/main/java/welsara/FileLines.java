package welsara;

class FileLines {
    public static Object readLines(java.io.Reader arg0) { return null; }
}
