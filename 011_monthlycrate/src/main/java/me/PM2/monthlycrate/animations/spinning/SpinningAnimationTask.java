/*
 * Tears down a finished spinning animation: removes each hologram pair, restores the block at the
 * animation's location, and frees that location and the opener from the plugin's shared static
 * collections before unregistering the animation's listeners.
 */
package me.PM2.monthlycrate.animations.spinning;

import me.PM2.monthlycrate.MonthlyCrate;
import me.PM2.monthlycrate.hologramHandler.Hologram;

import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;

class SpinningAnimationTask extends BukkitRunnable {

	final SpinningAnimation owner;

	SpinningAnimationTask(SpinningAnimation spinningAnimation) {
		this.owner = spinningAnimation;
	}

	@Override
	public void run() {
		// Both lists are read by the same index, so each must hold at least hologramCount entries.
		for (int i = 0; i < this.owner.hologramCount; ++i) {
			Hologram hr = this.owner.holograms.get(i);
			Hologram hv = this.owner.pairedHolograms.get(i);
			hr.remove();
			hv.remove();
		}
		this.owner.blockHandler.restore(this.owner.location);
		// The size from before the removals lets the check below tell whether the location, or the
		// one a block above or below, was found.
		int size = MonthlyCrate.activeLocations.size();
		MonthlyCrate.activeLocations.remove(this.owner.location);
		MonthlyCrate.activeLocations.remove(this.owner.location.clone().add(0.0, 1.0, 0.0));
		MonthlyCrate.activeLocations.remove(this.owner.location.clone().add(0.0, -1.0, 0.0));
		// nothing matched exactly: drop the first location that lies within 0.01 blocks
		if (size == MonthlyCrate.activeLocations.size()) {
			for (int j = 0; j < MonthlyCrate.activeLocations.size(); ++j) {
				final double distance = MonthlyCrate.activeLocations.get(j).distance(this.owner.location);
				if (distance < 0.01) {
					MonthlyCrate.activeLocations.remove(MonthlyCrate.activeLocations.get(j));
					break;
				}
			}
		}
		if (MonthlyCrate.openers.contains(this.owner.opener)) {
			MonthlyCrate.openers.remove(this.owner.opener);
		}
		// Each entry is cast to Listener, so anything else in listeners throws ClassCastException
		// here.
		for (final Object o : this.owner.listeners) {
			HandlerList.unregisterAll((Listener)o);
		}
	}

}
