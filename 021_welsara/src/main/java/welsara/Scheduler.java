package welsara;

class Scheduler {
    public static Object runLater(RemoteKickTask arg0, long arg1) { return null; }
}
