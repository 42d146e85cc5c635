// Stand-in for WildStacker's static API: the running WildStacker, when there is one.
package com.bgsoftware.wildstacker.api;

import org.bukkit.entity.LivingEntity;

public final class WildStackerAPI {
    private static WildStacker instance;

    private WildStackerAPI() {
    }

    public static int getEntityAmount(LivingEntity livingEntity) {
        return instance.getSystemManager().getStackedEntity(livingEntity).getStackAmount();
    }

    public static WildStacker getWildStacker() {
        return instance;
    }

    public static void setPluginInstance(WildStacker plugin) {
        instance = plugin;
    }
}
