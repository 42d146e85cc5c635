/*
 * Keeps one Long per player UUID in a HashMap, with 0 for unknown ids. It also turns a count of
 * seconds into short minute and second text.
 */
package io.nginx.olympuspatches.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CooldownUtils {

    private Map<UUID, Long> cooldown = new HashMap<>();

    public Long getCooldown(final UUID uuid) {
        return this.cooldown.getOrDefault(uuid, 0L);
    }

    public void setCooldown(final UUID uuid, final Long time) {
        this.cooldown.put(uuid, time);
    }


    /**
     * Later checks overwrite earlier ones: 125 gives "2m and 5s", 120 gives "2m", 45 gives "45s",
     * and 0 gives "0s".
     */
    public String getFormattedCooldown(final int cooldown) {

        final int minutes = (cooldown / 60);
        final int seconds = cooldown % 60;
        String time = minutes + "m, " + seconds + "s";
        if (seconds == 0) {
            time = minutes + "m";
        }
        if (minutes == 0) {
            time = seconds + "s";
        }
        if (minutes >= 1 && seconds == 0) {
            time = minutes + "m";
        }
        if (minutes >= 1 && seconds > 0) {
            time = minutes + "m and " + seconds + "s";
        }

        return time;


    }
}
