package gg.welrefen.reboot.utils;

import gg.welrefen.reboot.Main;

/**
 * Holds the reboot countdown in seconds: -1 means cancelled and 0 triggers the reboot.
 */
public class RebootUtil {

    /**
     * This stays null until it is first set. Callers unbox it, so a null would throw.
     */
    private static Integer rebootSeconds;
    private static SettingsManager settings = SettingsManager.getInstance();

    public static void setRebootTime(Integer time) {
        rebootSeconds = time;
    }

    public static Integer getRebootTime() {
        return rebootSeconds;
    }

    /*
     * Get reboot-time from the reboot data file
     */
    public static void getRebootTimeFromFile() {
        rebootSeconds = settings.getRebootData().getInt("reboot.reboot-time");
    }

    /*
     * Set reboot-time to the reboot data file
     */
    public static void setRebootTimeToFile() {
        settings.getRebootData().set("reboot.reboot-time", rebootSeconds);
        settings.saveRebootData();
    }

    /*
     * Sets reboot time to config value
     */
    public static void setRebootFirstTime() {
        // The config gives minutes, so 120 becomes 7200 seconds.
        setRebootTime(Main.getInstance().getConfig().getInt("reboot-time") * 60);
        setRebootTimeToFile();
    }

}
