// Stand-in for WildStacker's LootTable: the drops of a stack.
package com.bgsoftware.wildstacker.api.loot;

import java.util.List;

import org.bukkit.inventory.ItemStack;

import com.bgsoftware.wildstacker.api.objects.StackedEntity;

public interface LootTable {
    List<ItemStack> getDrops(StackedEntity stackedEntity, int lootBonusLevel, int stackAmount);
}
