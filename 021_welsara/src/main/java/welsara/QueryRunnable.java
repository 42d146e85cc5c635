package welsara;

class QueryRunnable implements Runnable {
    public void run() {}
    public QueryRunnable(PollingTask arg0) {}
}
