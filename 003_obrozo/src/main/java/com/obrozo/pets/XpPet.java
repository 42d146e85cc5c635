/*
 * Passively multiplies the player's experience gains by 1 + level/400, shown in the lore as
 * level/4 percent, and can earn one pet XP from any single gain. Right-clicking its item is
 * cancelled and only resyncs the inventory.
 */
package com.obrozo.pets;

import com.obrozo.main.Main;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class XpPet extends Pet {
    @Override
    public ItemStack getItemStack()
    {
        return getBaseItem(Material.EXP_BOTTLE, ChatColor.BOLD + "" + ChatColor.GREEN +"XP Pet",
                level,
                ChatColor.GRAY + "Gain " + level/4f + "% more exp",
                convertToInvisibleString("pet"));
    }

    @Override
    public void onXPGain(PlayerExpChangeEvent e) {
        // At level 20 a gain of 10 becomes round(10 * 1.05) = round(10.5) = 11.
        e.setAmount(Math.round(e.getAmount() * (1 + level / 400f)));

        // nextInt(10000) + 1 ranges from 1 to 10000, so each gain has a 25 in 10000 (0.25%) chance
        // to give one pet XP.
        if(random.nextInt(10000) + 1 <= 25)
        {
            currXP += 1;
            updateXPBar(itemStack);
        }
    }

    static Random random = new Random();

    @Override
    public void onItemInteract(PlayerInteractEvent e) {
        e.setCancelled(true);
        // The zero-delay task runs on a later tick and resends the inventory after the cancelled
        // use, so the client matches the server.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.Instance, () -> e.getPlayer().updateInventory(), 0);
    }
}
