package welsara;

class LineSequence {
    public static Object readerOf(LineSequence arg0) { return null; }
}
