package welsara;

class AsyncTask {
    public AsyncTask(int arg0) {}
    public Object apply(Object arg0) { return null; }
    public Object apply(Object arg0, Object arg1) { return null; }
    public static Object current() { return null; }
}
