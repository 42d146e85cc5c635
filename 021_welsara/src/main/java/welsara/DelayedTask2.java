package welsara;

class DelayedTask2 {
    public DelayedTask2(MessageFilter arg0) {}
}
