package welsara;

class TaskScheduler2Holder {
    public TaskScheduler2Holder(Object arg0) {}
}
