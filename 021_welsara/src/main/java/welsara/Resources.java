package welsara;

class Resources {
    public static Object closeQuietly(java.sql.PreparedStatement arg0, Throwable arg1) { return null; }
    public static Object closeQuietly(java.sql.ResultSet arg0, Throwable arg1) { return null; }
}
