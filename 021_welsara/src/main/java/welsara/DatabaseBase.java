package welsara;

class DatabaseBase {
    public DatabaseBase(LitePlugin arg0) {}
    public java.sql.ResultSet executeAndFetch(ParameterBinder arg0) { return null; }
    public String resolvePath(String arg0) { return null; }
    public int[] runBatch(java.sql.Statement arg0) { return null; }
    public java.sql.ResultSet runQuery(ParameterBinder arg0) { return null; }
    public int runUpdate(ParameterBinder arg0) { return 0; }
}
