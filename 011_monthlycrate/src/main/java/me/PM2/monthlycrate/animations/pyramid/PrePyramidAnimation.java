package me.PM2.monthlycrate.animations.pyramid;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.monthlycrate.MonthlyCrate;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** What the pyramid animation of a crate needs: five rewards rolled from the crate's rewards. */
public class PrePyramidAnimation {
    final Location crateLocation;
    final Player player;
    final String crate;
    final List<ItemStack> rewardItems = new ArrayList<>();
    final List<ItemStack> displayItems;
    final List<ItemStack> finalItems;
    final Block crateBlock;
    Inventory inventory;
    ItemStack finalReward;
    Effect effect;
    Sound sound;

    public PrePyramidAnimation(Player player, String crate, Location crateLocation) {
        this.player = player;
        this.crate = crate;
        this.crateLocation = crateLocation;
        this.crateBlock = crateLocation.getWorld().getBlockAt(crateLocation);
        this.displayItems = MonthlyCrate.getCrateItems(crate, "rewards");
        this.finalItems = MonthlyCrate.getCrateItems(crate, "final");
        for (int i = 0; i < 5; i++) {
            rewardItems.add(displayItems.get(ThreadLocalRandom.current().nextInt(displayItems.size())).clone());
        }
        if (!finalItems.isEmpty()) {
            finalReward = finalItems.get(ThreadLocalRandom.current().nextInt(finalItems.size())).clone();
        }
    }

    public void start() {
        new PrePyramidAnimation$1(this).runTask(MonthlyCrate.getInstance());
    }
}
