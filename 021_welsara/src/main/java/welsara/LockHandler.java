package welsara;

class LockHandler extends PermitPool {
    public LockHandler(boolean arg0) { super(arg0); }
}
