package welsara;

class DelayedTask2 implements Runnable {
    public void run() {}
    public DelayedTask2(MessageFilter arg0) {}
}
