package welsara;

class LineSequence {
    private final java.io.BufferedReader reader;

    public LineSequence(java.io.BufferedReader reader) { this.reader = reader; }

    public static java.io.BufferedReader readerOf(LineSequence sequence) { return sequence.reader; }
}
