package welsara;

class Context {
    public static String current() { return null; }
    public long differenceMillis(long arg0, long arg1) { return 0L; }
    public long differenceNanos(long arg0, long arg1) { return 0L; }
    public long elapsedMillis(long arg0) { return 0L; }
    public long elapsedNanos(long arg0) { return 0L; }
    public long now() { return 0L; }
    public long sum(long arg0, long arg1) { return 0L; }
}
