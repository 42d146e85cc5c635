package welsara;

class EntryReader {
    public static TimedEntry2 readEntry(byte[] arg0, int arg1) { return null; }
    public static boolean readFlag(byte[] arg0, int arg1) { return false; }
}
