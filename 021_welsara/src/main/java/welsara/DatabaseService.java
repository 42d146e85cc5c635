package welsara;

class DatabaseService extends Module {
    public DatabaseService(LitePlugin owner) { super(owner); }
    public static ValueProvider dateSettings;
    public static ValueSource settings;
    public Object applyQuery(Object arg0) { return null; }
    public Object applySettings(ServerSettings arg0) { return null; }
    public boolean canLog(int arg0) { return false; }
    public java.text.SimpleDateFormat createDateFormat(CharSequence arg0, CharSequence arg1) { return null; }
    public java.text.SimpleDateFormat createFormat(CharSequence arg0, CharSequence arg1) { return null; }
    public Object debug(Object arg0) { return null; }
    public Settings getConfig() { return null; }
    public Database getDatabase() { return null; }
    public DatabaseService getInstance() { return null; }
    public FileResource loader;
    public FileResource getLoader() { return loader; }
    public ServerSettings getSettings() { return null; }
    public DatabaseStatus getStatus() { return status; }
    public static Object process(DatabaseService arg0, long arg1, boolean arg2, int arg3, Object arg4) { return null; }
    public DatabaseStatus status = new DatabaseStatus();
    public Object handleException(java.util.concurrent.CancellationException arg0, int arg1) { return null; }
    public boolean isDebug() { return isDebugEnabled(); }
    public boolean isDebug(int arg0) { return canLog(arg0); }
    public boolean isDebugEnabled() { return false; }
    public Object log(Object arg0) { return null; }
    public static Object logError$default(DatabaseService arg0, Exception arg1, int arg2, int arg3, Object arg4) { return null; }
    public static Object logError(DatabaseService arg0, ControlException arg1, int arg2, int arg3, Object arg4) { return null; }
    public MathUtils settings() { return null; }
    public boolean shouldLog(int arg0) { return canLog(arg0); }
    public long start() { return 0L; }
}
