package welsara;

/** The Bukkit main class's flags as YamlConfig reads them; the main class itself is not written yet (see README). */
class WelsaRaPlugin {
    public static boolean getPrimaryFlag() { return false; }

    public static boolean isRunning() { return true; }
}
