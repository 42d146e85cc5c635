package welsara;

class DelayedTask implements Runnable {
    public void run() {}
    public DelayedTask(TaskRunner arg0, TaskScheduler2 arg1, MessageCollector arg2, java.util.concurrent.CopyOnWriteArrayList arg3) {}
}
