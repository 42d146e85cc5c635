package gg.welrefen.reboot.utils;

public class TimeUnit {

    /**
     * Seconds as hours, minutes and seconds, e.g. 3725 as "1h 2m 5s"; parts that are 0 are left out.
     */
    public static String toString(int seconds) {
        StringBuilder time = new StringBuilder();

        if (seconds >= 3600)
            time.append(seconds / 3600).append("h ");
        if (seconds % 3600 >= 60)
            time.append(seconds % 3600 / 60).append("m ");
        if (seconds % 60 != 0 || time.length() == 0)
            time.append(seconds % 60).append("s");

        return time.toString().trim();
    }

}
