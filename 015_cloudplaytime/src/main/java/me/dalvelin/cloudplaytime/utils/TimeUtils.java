package me.dalvelin.cloudplaytime.utils;

public class TimeUtils {

    /**
     * Seconds as days, hours, minutes and seconds, leaving out the empty ones: 3725 gives
     * "1h 2m 5s", 0 gives "0s".
     */
    public static String checkTime(Integer seconds) {
        StringBuilder time = new StringBuilder();
        if (seconds >= 86400) time.append(seconds / 86400).append("d ");
        if (seconds % 86400 >= 3600) time.append(seconds % 86400 / 3600).append("h ");
        if (seconds % 3600 >= 60) time.append(seconds % 3600 / 60).append("m ");
        if (seconds % 60 != 0 || time.length() == 0) time.append(seconds % 60).append("s");
        return time.toString().trim();
    }
}
