package welsara;

class ExecuteRunnable {
    public ExecuteRunnable(ExecuteAsync arg0, String arg1, String[] arg2) {}
}
