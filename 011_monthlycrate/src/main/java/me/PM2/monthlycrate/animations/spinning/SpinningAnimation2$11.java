package me.PM2.monthlycrate.animations.spinning;

import me.PM2.monthlycrate.MonthlyCrate;
import me.PM2.monthlycrate.hologramHandler.Hologram;
import me.PM2.monthlycrate.utils.RepeatingTaskHelper;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

class SpinningAnimation2$11
extends BukkitRunnable {
    final SpinningAnimation2 animation;
    private final int numberPrize;

    SpinningAnimation2$11(SpinningAnimation2 spinningAnimation2, int n) {
        this.animation = spinningAnimation2;
        this.numberPrize = n;
    }

    @Override
    public void run() {
        Hologram hologram = this.animation.secondRowStands.get(this.numberPrize - 8);
        Hologram hologram2 = this.animation.secondRowPrizes.get(this.numberPrize - 8);
        this.animation.wonPrizes.add(this.animation.prizes.get(hologram2));
        RepeatingTaskHelper repeatingTaskHelper = new RepeatingTaskHelper();
        repeatingTaskHelper.setTaskId(Bukkit.getServer().getScheduler().scheduleAsyncRepeatingTask(MonthlyCrate.getInstance(), new SpinningEnd(repeatingTaskHelper, this.animation.crate, this.animation.player.getLocation(), hologram, hologram2, this.animation.player, this.animation.prizes, this.animation.settings), 0, 1));
        MonthlyCrate.repeatingTasks.add(repeatingTaskHelper);
    }
}
