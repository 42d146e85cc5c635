package me.PM2.monthlycrate.animations.display;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;

class DisplayAnimation$5
extends BukkitRunnable {
    final DisplayAnimation animation;

    DisplayAnimation$5(DisplayAnimation displayAnimation) {
        this.animation = displayAnimation;
    }

    /**
     * Each run plays five flame effects one block above the display, then five more two blocks
     * above it.
     */
    public void run() {
        Location location = this.animation.display.getLocation();
        location.add(0.0, 1.0, 0.0);
        for (int i = 0; i < 5; ++i) {
            this.animation.display.getLocation().getWorld().playEffect(location, Effect.MOBSPAWNER_FLAMES, 1);
        }
        // This moves the same Location again, which gives the second height.
        location.add(0.0, 1.0, 0.0);
        for (int i = 0; i < 5; ++i) {
            this.animation.display.getLocation().getWorld().playEffect(location, Effect.MOBSPAWNER_FLAMES, 1);
        }
    }
}
