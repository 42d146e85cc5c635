package welsara;

import java.lang.ref.WeakReference;

/** The online players as last read, held weakly, and when they were read. */
class PlayerSnapshot {
    private WeakReference playersRef;
    private long timestamp;

    PlayerSnapshot(WeakReference playersRef, long timestamp) {
        this.playersRef = playersRef;
        this.timestamp = timestamp;
    }

    public static WeakReference getPlayersRef(PlayerSnapshot snapshot) { return snapshot.playersRef; }
    public static long getTimestamp(PlayerSnapshot snapshot) { return snapshot.timestamp; }
    public static void setPlayersRef(PlayerSnapshot snapshot, WeakReference playersRef) { snapshot.playersRef = playersRef; }
    public static void setTimestamp(PlayerSnapshot snapshot, long timestamp) { snapshot.timestamp = timestamp; }
}
