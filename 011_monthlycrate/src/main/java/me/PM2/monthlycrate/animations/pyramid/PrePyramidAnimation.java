package me.PM2.monthlycrate.animations.pyramid;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.monthlycrate.MonthlyCrate;
import me.PM2.monthlycrate.utils.RepeatingTaskHelper;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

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
        new StartTask(this).runTask(MonthlyCrate.getInstance());
    }

    static class StartTask
    extends BukkitRunnable {
        final PrePyramidAnimation data;

        StartTask(PrePyramidAnimation prePyramidAnimation) {
            this.data = prePyramidAnimation;
        }

        public void run() {
            // The pyramid starts two blocks above the crate
            Location location = new Location(this.data.crateLocation.getWorld(), this.data.crateLocation.getX(), this.data.crateLocation.getY() + 2.0, this.data.crateLocation.getZ());
            // The helper reaches PyramidAnimation before it holds an id. The id is set only after
            // scheduling returns.
            RepeatingTaskHelper repeatingTaskHelper = new RepeatingTaskHelper();
            // With delay 0 and period 1, this runs on the main thread every tick, with no initial
            // delay.
            repeatingTaskHelper.setTaskId(Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(MonthlyCrate.getInstance(), new PyramidAnimation(repeatingTaskHelper, this.data.player, this.data.crate, this.data.crateLocation.getWorld(), location, this.data.rewardItems, this.data.displayItems, this.data.finalItems, this.data.crateBlock, this.data.inventory, this.data.finalReward, this.data.effect, this.data.sound), 0, 1));
        }
    }
}
