package welsara;

class TimedEntry2 {
    public Object getEndTime() { return null; }
    public Object getStartTime() { return null; }
    public long getTimestamp() { return 0L; }
}
