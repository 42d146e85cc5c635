/*
 * Tears down a finished spinning crate opening, reading all state from the enclosing
 * SpinningAnimationTest. It removes the item and name holograms, passes the crate location to
 * display.finish, and clears the crate from the shared MonthlyCrate.activeLocations list and the
 * player from MonthlyCrate.openers. It then unregisters the stored listeners.
 */
package me.PM2.monthlycrate.animations.spinning;

import java.util.Iterator;

import me.PM2.monthlycrate.MonthlyCrate;
import me.PM2.monthlycrate.hologramHandler.Hologram;

import org.bukkit.Location;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;

class SpinningAnimationTest$9 extends BukkitRunnable {
    final SpinningAnimationTest this$0;
    
    SpinningAnimationTest$9(final SpinningAnimationTest this$0) {
        super();
        this.this$0 = this$0;
    }
    
    @Override
    public void run() {
        // itemCount must not exceed the size of either hologram list, or get(i) throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < this.this$0.itemCount; i++) {
            final Hologram hologram = this.this$0.itemHolograms.get(i);
            final Hologram nameHologram = this.this$0.nameHolograms.get(i);
            hologram.remove();
            nameHologram.remove();
        }
        this.this$0.display.finish(this.this$0.crateLocation);
        // Captured before removal so the check below can tell whether any exact-match removal took
        // effect.
        final int sizeBefore = MonthlyCrate.activeLocations.size();
        MonthlyCrate.activeLocations.remove(this.this$0.crateLocation);
        // The stored entry may sit one block above or below; clone keeps crateLocation itself from
        // being shifted by add.
        MonthlyCrate.activeLocations.remove(this.this$0.crateLocation.clone().add(0.0, 1.0, 0.0));
        MonthlyCrate.activeLocations.remove(this.this$0.crateLocation.clone().add(0.0, -1.0, 0.0));
        // No exact match was removed: drop the first stored location that lies on the crate
        if (sizeBefore == MonthlyCrate.activeLocations.size()) {
            for (int index = 0; index < MonthlyCrate.activeLocations.size(); index++) {
                // Skipping other worlds avoids Location.distance throwing for locations in
                // different worlds.
                if (MonthlyCrate.activeLocations.get(index).getWorld() != this.this$0.crateLocation.getWorld()) {
                    continue;
                }
                final Location location = MonthlyCrate.activeLocations.get(index);
                // After the first match the loop breaks, so at most one entry is removed.
                if (location.distance(this.this$0.crateLocation) < 0.01) {
                    MonthlyCrate.activeLocations.remove(MonthlyCrate.activeLocations.get(index));
                    break;
                }
            }
        }
        if (MonthlyCrate.openers.contains(this.this$0.player)) {
            MonthlyCrate.openers.remove(this.this$0.player);
        }
        final Iterator<?> iterator = this.this$0.listeners.iterator();
        while (iterator.hasNext()) {
            HandlerList.unregisterAll((Listener) iterator.next());
        }
    }
}
