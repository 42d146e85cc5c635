package welsara;

/** A snapshot of the online players that a thread starts with. */
class TimedReference extends PlayerSnapshot {
    public TimedReference(java.lang.ref.WeakReference players, long timestamp) { super(players, timestamp); }
}
