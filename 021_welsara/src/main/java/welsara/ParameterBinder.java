package welsara;

class ParameterBinder {
    public Object bindBoolean(boolean arg0) { return null; }
    public Object bindLong(long arg0) { return null; }
    public Object bindString(String arg0) { return null; }
    public Object bindString(long value) { return this.bindString(String.valueOf(value)); }
    public String getSql() { return null; }
    protected java.sql.PreparedStatement statement;
    public java.sql.PreparedStatement getStatement() { return statement; }
}
