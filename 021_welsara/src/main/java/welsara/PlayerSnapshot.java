package welsara;

class PlayerSnapshot {
    public static BanManager getPlayersRef(PlayerSnapshot arg0) { return null; }
    public static long getTimestamp(PlayerSnapshot arg0) { return 0L; }
    public static Object setPlayersRef(PlayerSnapshot arg0, java.lang.ref.WeakReference arg1) { return null; }
    public static Object setTimestamp(PlayerSnapshot arg0, long arg1) { return null; }
}
