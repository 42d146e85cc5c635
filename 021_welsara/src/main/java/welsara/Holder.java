package welsara;

class Holder {
    public Holder(Object arg0) {}
}
