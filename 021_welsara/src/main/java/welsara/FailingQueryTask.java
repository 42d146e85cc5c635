package welsara;

class FailingQueryTask {
    public FailingQueryTask(SimpleCommand arg0, String arg1) {}
}
