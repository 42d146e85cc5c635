// Stand-in for WildStacker's SystemManager: the stacks of the world.
package com.bgsoftware.wildstacker.api.handlers;

import org.bukkit.entity.LivingEntity;

import com.bgsoftware.wildstacker.api.loot.LootTable;
import com.bgsoftware.wildstacker.api.objects.StackedEntity;

public interface SystemManager {
    LootTable getLootTable(LivingEntity livingEntity);

    StackedEntity getStackedEntity(LivingEntity livingEntity);
}
