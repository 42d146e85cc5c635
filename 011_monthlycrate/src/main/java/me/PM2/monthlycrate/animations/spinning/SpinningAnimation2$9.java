package me.PM2.monthlycrate.animations.spinning;

import me.PM2.monthlycrate.MonthlyCrate;
import me.PM2.monthlycrate.hologramHandler.Hologram;
import me.PM2.monthlycrate.utils.RepeatingTaskHelper;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

class SpinningAnimation2$9 extends BukkitRunnable {
    final SpinningAnimation2 this$0;

    SpinningAnimation2$9(SpinningAnimation2 animation) {
        this.this$0 = animation;
    }

    @Override
    public void run() {
        final String[] flowState = SpinningAnimation2.getFlags();
        final Hologram spinHologram = this.this$0.spinHologram;
        final Hologram crateHologram = this.this$0.crateHologram;
        try {
            if (flowState != null) {
                if (crateHologram == null) {
                    return;
                }
                this.this$0.wonPrizes.add(this.this$0.prizes.get(crateHologram));
            }
        }
        catch (RuntimeException ex) {
            throw rethrow(ex);
        }
        final RepeatingTaskHelper repeatingTaskHelper = new RepeatingTaskHelper();
        repeatingTaskHelper.setTaskId(Bukkit.getServer().getScheduler().scheduleAsyncRepeatingTask(MonthlyCrate.getInstance(), new SpinningEnd(repeatingTaskHelper, this.this$0.crate, this.this$0.player.getLocation(), spinHologram, crateHologram, this.this$0.player, this.this$0.prizes, this.this$0.settings), 0L, 1L));
        MonthlyCrate.repeatingTasks.add(repeatingTaskHelper);
    }
    
    private static RuntimeException rethrow(final RuntimeException ex) {
        return ex;
    }
}
