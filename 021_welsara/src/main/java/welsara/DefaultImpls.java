package welsara;

class DefaultImpls {
    public static final Checker lock = GlobalState.lock;
}
