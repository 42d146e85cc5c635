package welsara;

/** The Bukkit main class's flags as YamlConfig reads them; the main class itself is not written yet (see README). */
class WelsaRaPlugin {
    private static boolean primaryFlag;

    public static boolean getPrimaryFlag() { return primaryFlag; }

    public static boolean isRunning() { return !primaryFlag; }
}
