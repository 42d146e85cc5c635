package welsara;

class DatabaseBase {
    private final LitePlugin plugin;
    public DatabaseBase(LitePlugin arg0) { this.plugin = arg0; }
    public LitePlugin plugin() { return plugin; }
    public java.sql.ResultSet executeAndFetch(ParameterBinder arg0) { return null; }
    public String resolvePath(String arg0) { return null; }
    public int[] runBatch(java.sql.Statement arg0) { return null; }
    public java.sql.ResultSet runQuery(ParameterBinder arg0) { return null; }
    public int runUpdate(ParameterBinder arg0) { return 0; }
}
