package welsara;

class LifecycleInfo {
    public int getIndex() { return 0; }
    public int getMode() { return 0; }
    public int getState() { return 0; }
}
