package welsara;

class LockHandler {
    public LockHandler(boolean arg0) {}
    public void acquire() {}
    public void acquireAll() {}
    public void release() {}
    public void releaseAll() {}
}
