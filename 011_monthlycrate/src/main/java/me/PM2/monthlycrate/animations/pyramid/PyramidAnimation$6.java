package me.PM2.monthlycrate.animations.pyramid;

import me.PM2.monthlycrate.MonthlyCrate;

import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;

/** The end of the pyramid: its stands go, and the crate's final rewards follow a second later. */
class PyramidAnimation$6 extends BukkitRunnable {
    final PyramidAnimation this$0;

    PyramidAnimation$6(PyramidAnimation animation) {
        this.this$0 = animation;
    }

    @Override
    public void run() {
        for (int i = 0; i < this$0.stands.length; i++) {
            MonthlyCrate.unregisterStand(this$0.stands[i]);
            MonthlyCrate.unregisterStand(this$0.nameStands[i]);
        }
        Location crate = this$0.crateBlock.getLocation();
        MonthlyCrate.activeLocations.remove(crate);
        MonthlyCrate.openers.remove(this$0.player);
        new PyramidAnimation$6$1(this).runTaskLater(MonthlyCrate.getInstance(), 20);
    }
}
