package welsara;

class IoSupport {
    public static Object closeFinally(java.io.Closeable arg0, Throwable arg1) { return null; }
    public static Object getTokens() { return null; }
    public static Object setTokens(Token[] arg0) { return null; }
}
