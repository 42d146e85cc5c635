package welsara;

class Plugin {
    public Backend getDatabase() { return null; }
    public String getDisplayName() { return null; }
    public String getUptimeReport() { return null; }
    public boolean isShuttingDown() { return false; }
}
