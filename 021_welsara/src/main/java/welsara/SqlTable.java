package welsara;

class SqlTable {
    public SqlTable(LitePlugin arg0, String arg1) {}
    public Object addPunishment(StatementWrapper arg0, Object arg1, String arg2, String arg3, long arg4, long arg5, String arg6) { return null; }
    public Object addPunishment(StatementWrapper arg0, QueryParams arg1, Object arg2, Object arg3) { return null; }
    public String convert(String arg0) { return null; }
    public java.util.concurrent.atomic.AtomicInteger counter() { return null; }
    public static String defaultTable() { return null; }
    public Object errorReporter() { return null; }
    public static String flowState() { return null; }
    public Object getDetails() { return null; }
    public Object getErrorHandler() { return null; }
    public LogUtil getLogger() { return null; }
    public static String getMarker() { return null; }
    public String getName() { return null; }
    public Object getSchema() { return null; }
    public Object getStorageType() { return null; }
    public Object getTable() { return null; }
    public Object getTableName() { return null; }
    public boolean hasEntry(String arg0) { return false; }
    public void importRecords(BanManager arg0, java.sql.Connection arg1, boolean arg2) {}
    public java.util.concurrent.atomic.AtomicInteger importedCount() { return null; }
    public Object initialize(BanManager arg0, java.sql.Connection arg1, boolean arg2) { return null; }
    public Object insertPunishment(BanManager arg0, Punishment arg1, Object arg2, Object arg3) { return null; }
    public boolean isListed(String arg0) { return false; }
    public boolean isReady() { return false; }
    public void load(BanManager arg0, java.sql.Connection arg1, boolean arg2) {}
    public void loadPunishments(BanManager arg0, java.sql.Connection arg1, boolean arg2) {}
    public void loadRecords(BanManager arg0, java.sql.Connection arg1, boolean arg2) {}
    public LogUtil logger() { return null; }
    public String lookupId(String arg0) { return null; }
    public static String marker() { return null; }
    public boolean matchesFilter(String arg0) { return false; }
    public String nameFor(java.util.UUID arg0) { return null; }
    public void queryAll(StatementWrapper arg0, java.sql.Connection arg1, boolean arg2) {}
    public Object requiresConnection() { return null; }
    public net.md_5.bungee.api.config.ServerInfo resolve(String arg0) { return null; }
    public Object resolveId(String arg0) { return null; }
    public Object supports(String arg0) { return null; }
    public void syncBans(BanManager arg0, java.sql.Connection arg1, boolean arg2) {}
    public Object typeOf(String arg0) { return null; }
}
