package me.PM2.monthlycrate.cratesHandler;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.scheduler.BukkitRunnable;

class Pouch$2 extends BukkitRunnable {
    final Pouch pouch;
    
    private final Location loc;
    
    Pouch$2(final Pouch pouch, final Location loc) {
        super();
        this.pouch = pouch;
        this.loc = loc;
    }
    
    @Override
    public void run() {
        // Entries must be Sound instances, and below Effect instances, or the casts throw
        // ClassCastException. loc needs a world.
        for (final Object sound : this.pouch.rewardSounds) {
            this.loc.getWorld().playSound(this.loc, (Sound) sound, this.pouch.rewardVolume, this.pouch.rewardPitch);
        }
        for (final Object effect : this.pouch.rewardEffects) {
            // Effects reuse the reward volume and pitch as playEffect's extra arguments.
            this.loc.getWorld().playEffect(this.loc, (Effect) effect, this.pouch.rewardVolume, this.pouch.rewardPitch);
        }
    }
}
