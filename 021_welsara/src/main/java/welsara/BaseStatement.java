package welsara;

class BaseStatement {
    public BaseStatement(ConnectionHandle arg0, java.sql.Statement arg1) {}
    public Object wrapException(java.sql.SQLException arg0) { return null; }
}
