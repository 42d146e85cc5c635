package welsara;

class TaskHost {
    public long maxRetryDelay;
    public String name;
    public PoolSettings settings;
    public boolean running;
    private final ConnectionBag connections = new ConnectionBag();
    public static Record attempt(TaskHost arg0) { return null; }
    public static ConnectionBag connections(TaskHost arg0) { return arg0.connections; }
    public static boolean isRunning(TaskHost arg0) { return arg0.running; }
    public static LiteLogger logger(TaskHost arg0) { return LiteLogger.getInstance(TaskHost.class); }
    public Object onConnected(String[] arg0) { return null; }
    public int openCount() { return 0; }
    public int pendingCount() { return 0; }
}
