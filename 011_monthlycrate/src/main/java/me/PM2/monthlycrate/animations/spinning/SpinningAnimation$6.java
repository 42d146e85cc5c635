/*
 * Removes every hologram held in the animation's holograms collection by walking its iterator and
 * calling remove on each entry.
 */
package me.PM2.monthlycrate.animations.spinning;

import java.util.Iterator;

import me.PM2.monthlycrate.hologramHandler.Hologram;

import org.bukkit.scheduler.BukkitRunnable;

class SpinningAnimation$6
extends BukkitRunnable {
    final SpinningAnimation animation;

    SpinningAnimation$6(SpinningAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void run() {
        String[] flags = SpinningAnimation2.getFlags();
        Iterator<Hologram> iterator = this.animation.holograms.iterator();
        // Without flags the first hologram is removed before any hasNext check
        if (flags == null) {
            iterator.next().remove();
        }
        // Any entries still ahead of the iterator are removed one at a time, in iteration order.
        while (iterator.hasNext()) {
            Hologram hologram = iterator.next();
            hologram.remove();
        }
    }
}
