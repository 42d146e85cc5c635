package welsara;

class TimedEntry2 {
    public long getEndTime() { return 0L; }
    public long getStartTime() { return 0L; }
    public long getTimestamp() { return 0L; }
}
