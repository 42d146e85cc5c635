package welsara;

class ResourceCloser {
    public static Object closeFinally(java.io.Closeable arg0, Throwable arg1) { return null; }
}
