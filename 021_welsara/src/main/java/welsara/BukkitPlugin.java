package welsara;

class BukkitPlugin {
    public LogUtil getLogger() { return null; }
}
