// Stand-in for mcMMO's ExperienceAPI: keeps the experience players gain in each skill.
package com.gmail.nossr50.api;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

public final class ExperienceAPI {
    private static final Map<String, Float> XP = new ConcurrentHashMap<>();

    private ExperienceAPI() {
    }

    public static void addRawXP(Player player, String skillType, float XP) {
        ExperienceAPI.XP.merge(player.getUniqueId() + skillType.toUpperCase(Locale.ROOT), XP, Float::sum);
    }

    public static int getXP(Player player, String skillType) {
        return Math.round(XP.getOrDefault(player.getUniqueId() + skillType.toUpperCase(Locale.ROOT), 0f));
    }
}
