package welsara;

class Checker {
    public Checker(Object arg0) {}
    public static boolean check() { return false; }
    public int getMode() { return 0; }
    public Scheduler getScheduler() { return null; }
}
