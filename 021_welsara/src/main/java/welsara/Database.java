package welsara;

class Database {
    public boolean connect() { return false; }
    public String[] getAliases() { return null; }
    public String getDriver() { return null; }
    public String[] getNames() { return null; }
    public long getPeriod() { return 20L; }
    public int getStatus() { return 0; }
    public boolean isReady() { return false; }
}
