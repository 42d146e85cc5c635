package welsara;

class TimedReference {
    public TimedReference(java.lang.ref.WeakReference arg0, long arg1) {}
}
