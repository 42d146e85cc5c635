package welsara;

class ParameterBinder {
    public Object bindBoolean(boolean arg0) { return null; }
    public Object bindLong(long arg0) { return null; }
    public Object bindString(String arg0) { return null; }
    public String getSql() { return null; }
    public Object getStatement() { return null; }
}
