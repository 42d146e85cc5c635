package welsara;

class WelsaRaPlugin {
    public static boolean getPrimaryFlag() { return false; }
    public static boolean isRunning() { return false; }
}
