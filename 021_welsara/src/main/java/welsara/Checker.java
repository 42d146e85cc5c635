package welsara;

class Checker {
    public Checker(Object arg0) {}
    public static boolean check() { return false; }
    public LitePlugin getMode() { return GlobalState.getProxy(); }
    public LitePlugin getImpl() { return GlobalState.getProxy(); }
    public Scheduler getScheduler() { return null; }
}
