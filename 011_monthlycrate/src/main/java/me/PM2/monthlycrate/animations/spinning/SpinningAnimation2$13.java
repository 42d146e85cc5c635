package me.PM2.monthlycrate.animations.spinning;

import java.util.Iterator;
import java.util.List;

import me.PM2.monthlycrate.MonthlyCrate;
import me.PM2.monthlycrate.hologramHandler.Hologram;

import org.bukkit.Location;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;

class SpinningAnimation2$13 extends BukkitRunnable
{
    final SpinningAnimation2 owner;
    private final List prizeNumbers;
    
    SpinningAnimation2$13(final SpinningAnimation2 owner, final List prizeNumbers) {
        this.owner = owner;
        this.prizeNumbers = prizeNumbers;
    }
    
    @Override
    public void run() {
        for (int n = 0; n < 8; ++n) {
            if (!this.prizeNumbers.contains(n)) {
                final Hologram hologram = (Hologram) this.owner.holograms.get(n);
                final Hologram hologram2 = this.owner.secondaryHolograms.get(n);
                hologram.remove();
                hologram2.remove();
            }
        }
        if (this.owner.extraHolograms != null && !this.owner.extraHolograms.isEmpty()) {
            for (int n = 0; n < 12; ++n) {
                if (!this.prizeNumbers.contains(n + 8)) {
                    final Hologram hologram = (Hologram) this.owner.extraHolograms.get(n);
                    final Hologram hologram2 = this.owner.extraSecondaryHolograms.get(n);
                    hologram.remove();
                    hologram2.remove();
                }
            }
        }
        this.owner.blockHandler.reset(this.owner.crateLocation);
        final int previousSize = MonthlyCrate.activeLocations.size();
        MonthlyCrate.activeLocations.remove(this.owner.crateLocation);
        MonthlyCrate.activeLocations.remove(this.owner.crateLocation.clone().add(0.0, 1.0, 0.0));
        MonthlyCrate.activeLocations.remove(this.owner.crateLocation.clone().add(0.0, -1.0, 0.0));
        // No exact match was removed: drop the first stored location lying within 0.01 blocks of the crate
        if (previousSize == MonthlyCrate.activeLocations.size()) {
            for (int i = 0; i < MonthlyCrate.activeLocations.size(); ++i) {
                final Location location = MonthlyCrate.activeLocations.get(i);
                if (location.getWorld() == this.owner.crateLocation.getWorld() && location.distance(this.owner.crateLocation) < 0.01) {
                    MonthlyCrate.activeLocations.remove(location);
                    break;
                }
            }
        }
        if (MonthlyCrate.openers.contains(this.owner.player)) {
            MonthlyCrate.openers.remove(this.owner.player);
        }
        final Iterator iterator = this.owner.listeners.iterator();
        while (iterator.hasNext()) {
            HandlerList.unregisterAll((Listener) iterator.next());
        }
    }
}
