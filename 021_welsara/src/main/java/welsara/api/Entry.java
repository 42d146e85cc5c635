package welsara.api;

public class Entry {
    public Entry(long arg0, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, String arg8, long arg9, long arg10, String arg11, String arg12, boolean arg13, boolean arg14, boolean arg15) {}
    public Object getDateEnd() { return null; }
    public Object getDateStart() { return null; }
    public long getDuration() { return 0L; }
    public String getDurationString() { return null; }
    public long getRemainingDuration(long arg0) { return 0L; }
    public String getRemainingDurationString(long arg0) { return null; }
    public boolean isExpired(long arg0) { return false; }
    public boolean isPermanent() { return false; }
}
