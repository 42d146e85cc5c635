package welsara;

class AsyncTask implements Task {
    private final int arity;
    public AsyncTask(int arg0) { this.arity = arg0; }
    public int getArity() { return arity; }
    public Object apply(Object arg0) { return null; }
    public Object apply(Object arg0, Object arg1) { return null; }
    public static Object current() { return null; }
}
