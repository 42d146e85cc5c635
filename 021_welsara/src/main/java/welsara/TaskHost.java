package welsara;

class TaskHost {
    public Object maxRetryDelay;
    public String name;
    public Object settings;
    public static Object attempt(TaskHost arg0) { return null; }
    public static BanManager connections(TaskHost arg0) { return null; }
    public static Object isRunning(TaskHost arg0) { return null; }
    public static LogUtil logger(TaskHost arg0) { return null; }
    public Object onConnected(String[] arg0) { return null; }
    public int openCount() { return 0; }
    public Object pendingCount() { return null; }
}
