package welsara;

class Closeables {
    public static Object close(java.io.Closeable arg0, Throwable arg1) { return null; }
}
