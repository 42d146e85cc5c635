package welsara;

/** Status of the connected database as shown by the status job. */
class DatabaseStatus {
    public String version = "";
    public int count;
    public int uptime;
    public String description = "";

    public String getVersion() { return version; }
    public int getCount() { return count; }
    public int getUptime() { return uptime; }
    public String getDescription() { return description; }
}
