package welsara;

class QueryRunnable {
    public QueryRunnable(PollingTask arg0) {}
}
