package welsara;

class TaskScheduler2Holder {
    public TaskScheduler2Holder(Object arg0) {}
    public String text() { return String.valueOf(TaskScheduler2.access$getByteOrderMark$cp()); }
}
