/*
 * Pet that may put a fully grown wheat, carrot, potato or nether wart crop back after its block is
 * broken, earning 20 XP each time.
 */
package com.obrozo.pets;

import com.obrozo.main.Main;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.CropState;
import org.bukkit.Material;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class ReplantPet extends Pet {
    @Override
    public ItemStack getItemStack() {
        return getBaseItem(Material.SEEDS, ChatColor.BOLD + "" +  ChatColor.GREEN + "Replanter Pet", level, ChatColor.GRAY + ""+ level +"% chance to replant the", ChatColor.GRAY + "mined crop" , "");
    }

    static Random random = new Random();

    @Override
    public void onBlockBreakEvent(BlockBreakEvent e) {
        Material type = e.getBlock().getType();
        // nextInt(100) gives 0 to 99 and passes when at most level, so level 0 gives 1% and level
        // 9 gives 10%.
        if(((type == Material.CROPS || type == Material.CARROT || type == Material.POTATO) && e.getBlock().getData() == CropState.RIPE.getData() || (type == Material.NETHER_STALK || type == Material.NETHER_WARTS) && e.getBlock().getData() == 3) && random.nextInt(100) <= level) {
            // A delay of 0 runs after the break completes, so the break does not undo the reset
            // type.
            Bukkit.getScheduler().scheduleSyncDelayedTask(Main.Instance, () -> {
                e.getBlock().setType(type);
            }, 0);
            currXP += 20;
            updateXPBar(itemStack);
        }
    }

    @Override
    public int getRequiredXP() {
        // Level 0 needs 0 XP, level 5 needs 1000.
        return 200 * level;
    }
}
