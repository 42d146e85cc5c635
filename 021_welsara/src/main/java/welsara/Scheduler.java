package welsara;

class Scheduler {
    public static void runLater(Runnable arg0, long arg1) { GlobalState.getProxy().runLater(arg0, arg1); }
}
