package welsara;

class Database {
    public Object connect() { return null; }
    public String[] getAliases() { return null; }
    public Object getDriver() { return null; }
    public String[] getNames() { return null; }
    public Object getPeriod() { return null; }
    public Object getStatus() { return null; }
    public boolean isReady() { return false; }
}
