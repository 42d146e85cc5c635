package welsara;

class LogUtil {
    public Object info(String arg0) { return null; }
    public Object warning(String arg0) { return null; }
}
