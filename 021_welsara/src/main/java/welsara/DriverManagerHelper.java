package welsara;

class DriverManagerHelper extends Module {
    public DriverManagerHelper(LitePlugin owner) { super(owner); }
    public static DriverChecker checker = new DriverChecker();
    public static TextFormatter formatter = new TextFormatter();
    public static Object cachedManagers() { return null; }
    public static RuntimeFlag[] currentFlags() { return null; }
    public static Object execute$default(DriverManagerHelper arg0, boolean arg1, ListenerTask arg2, int arg3, Object arg4) throws java.sql.SQLException { return null; }
    public static BanManager[] flowMarkers() { return null; }
    public BanManager getBanManager() { return null; }
    public Object getCache() { return null; }
    public Object getDrivers(DatabaseService arg0) { return null; }
    public EntryHolder getEntry() { return null; }
    public HistoryEntry getLastEntry() { return null; }
    public Lifecycle getLifecycle() { return null; }
    public BanManager getManager() { return null; }
    public final ThreadLocal<BanManager> managerHolder = new ThreadLocal<>();
    public ThreadLocal<BanManager> getManagerHolder() { return managerHolder; }
    public static BanManager[] getManagers() { return null; }
    public Object handleError(Exception arg0) { return null; }
    public Object handleError(Throwable arg0) { return null; }
    public Object init() { return null; }
    public boolean isSyncEnabled() { return false; }
    public java.sql.Driver loadDriver(DriverEntry arg0, boolean arg1) { return null; }
    public BanManager openBanManager() { return null; }
    public BanManager openManager() { return null; }
    public DatabaseQuery openQuery() { return new DatabaseQuery(); }
    public Object prepare() { return null; }
    public static Object process(DriverManagerHelper arg0) { return null; }
    public java.sql.ResultSet query(ParameterBinder arg0) { return null; }
    public java.sql.ResultSet queryLegacy(ParameterBinder arg0) { return null; }
    public Object queryTyped(ParameterBinder arg0) { return null; }
    public Object report(Exception arg0) { return null; }
    public Object report(Throwable arg0) { return null; }
    public static Object runTask(DriverManagerHelper arg0, boolean arg1, DatabaseQueryTask arg2, int arg3, Object arg4) { return null; }
    public static Object runTask(DriverManagerHelper arg0, boolean arg1, ExecuteRunnable arg2, int arg3, Object arg4) { return null; }
    public static Object runTask(DriverManagerHelper arg0, boolean arg1, Transformer arg2, int arg3, Object arg4) { return null; }
    public static Object schedule$default(DriverManagerHelper arg0, boolean arg1, Task arg2, int arg3, Object arg4) { return runTask(arg0, arg1, (Transformer) arg2, arg3, arg4); }
    public static Object submit$default(DriverManagerHelper arg0, boolean arg1, Job arg2, int arg3, Object arg4) { return null; }
    public static Object submit(DriverManagerHelper arg0, boolean arg1, Task arg2, int arg3, Object arg4) { return schedule$default(arg0, arg1, arg2, arg3, arg4); }
    public Object submit(QueryTask arg0) { return null; }
    public Object submit(Transformer arg0) { return null; }
    public static Object submitAsync(DriverManagerHelper arg0, boolean arg1, Transformer arg2, int arg3, Object arg4) { return null; }
    public boolean supportsCrossServer() { return false; }
    public Object unwrap(Throwable arg0) { return null; }
    public int update(ParameterBinder arg0) { return 0; }
}
