package welsara;

abstract class SqlTable {
    protected final LitePlugin plugin;
    protected final String name;
    private final java.util.concurrent.atomic.AtomicInteger counter = new java.util.concurrent.atomic.AtomicInteger();

    public SqlTable(LitePlugin arg0, String arg1) { this.plugin = arg0; this.name = arg1; }
    public Object addPunishment(BanManager arg0, Object arg1, String arg2, String arg3, long arg4, long arg5, String arg6) { return null; }
    public Object addPunishment(BanManager arg0, QueryParams arg1, Object arg2, Object arg3) { return null; }
    public String convert(String arg0) { return null; }
    public java.util.concurrent.atomic.AtomicInteger counter() { return counter; }
    public static String defaultTable() { return null; }
    public DriverManagerHelper errorReporter() { return (DriverManagerHelper) plugin.getModule(DriverManagerHelper.class); }
    public static String flowState() { return null; }
    public Object getDetails() { return null; }
    public DriverManagerHelper getErrorHandler() { return errorReporter(); }
    public LogUtil getLogger() { return null; }
    public static String getMarker() { return null; }
    public String getName() { return name; }
    public Object getSchema() { return null; }
    public Object getStorageType() { return null; }
    public Object getTable() { return null; }
    public Object getTableName() { return name; }
    public boolean hasEntry(String arg0) { return false; }
    public java.util.concurrent.atomic.AtomicInteger importedCount() { return counter; }
    public abstract void initialize(BanManager manager, java.sql.Connection connection, boolean option);
    public void insertPunishment(BanManager arg0, Punishment arg1, java.util.concurrent.atomic.AtomicInteger arg2, Object arg3) { arg0.add(arg1); arg2.incrementAndGet(); }
    public void addPunishment(BanManager arg0, java.util.concurrent.atomic.AtomicInteger arg1, String arg2, String arg3, long arg4, long arg5, String arg6) {
        insertPunishment(arg0, new Punishment(PunishmentType.BAN, arg2, arg3, (String) null, (String) null, (String) null, "", arg6, arg4, arg5, false, arg2 == null, true), arg1, name);
    }
    public TimeReader getTimeReader() { return new TimeReader(); }
    public boolean isListed(String arg0) { return false; }
    public boolean isReady() { return false; }
    public boolean isEnabled() { return true; }
    public LogUtil logger() { return null; }
    public String lookupId(String arg0) { return null; }
    public static String marker() { return null; }
    public boolean matchesFilter(String arg0) { return false; }
    public String nameFor(java.util.UUID arg0) { return null; }
    public boolean requiresConnection() { return false; }
    public String resolve(String arg0) { return arg0; }
    public Object resolveId(String arg0) { return null; }
    public boolean supports(String arg0) { return false; }
    public Object typeOf(String arg0) { return null; }
}
