package welsara;

class ListenerTask {
    public ListenerTask(TaskScheduler2 arg0) {}
}
