package me.PM2.monthlycrate.animations.pyramid;

import me.PM2.monthlycrate.MonthlyCrate;
import me.PM2.monthlycrate.utils.RepeatingTaskHelper;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;

class PrePyramidAnimation$1
extends BukkitRunnable {
    final PrePyramidAnimation data;

    PrePyramidAnimation$1(PrePyramidAnimation prePyramidAnimation) {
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
