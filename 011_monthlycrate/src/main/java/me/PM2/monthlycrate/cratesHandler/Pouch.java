package me.PM2.monthlycrate.cratesHandler;

import java.util.ArrayList;
import java.util.List;

import me.PM2.monthlycrate.MonthlyCrate;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.scheduler.BukkitRunnable;

/** A pouch of the config: the sounds and effects played when it is opened and when its reward is given. */
public class Pouch {
    private final String name;
    final List<Sound> openSounds = new ArrayList<>();
    final List<Sound> rewardSounds = new ArrayList<>();
    final List<Effect> openEffects = new ArrayList<>();
    final List<Effect> rewardEffects = new ArrayList<>();
    final int openVolume;
    final int openPitch;
    final int rewardVolume;
    final int rewardPitch;

    public Pouch(String name, ConfigurationSection section) {
        this.name = name;
        section.getStringList("open.sounds").forEach(sound -> openSounds.add(Sound.valueOf(sound)));
        section.getStringList("open.effects").forEach(effect -> openEffects.add(Effect.valueOf(effect)));
        section.getStringList("reward.sounds").forEach(sound -> rewardSounds.add(Sound.valueOf(sound)));
        section.getStringList("reward.effects").forEach(effect -> rewardEffects.add(Effect.valueOf(effect)));
        openVolume = section.getInt("open.volume");
        openPitch = section.getInt("open.pitch");
        rewardVolume = section.getInt("reward.volume");
        rewardPitch = section.getInt("reward.pitch");
    }

    public String getName() {
        return name;
    }

    public void open(Location location) {
        new OpenTask(this, location).runTask(MonthlyCrate.getInstance());
    }

    public void reward(Location location) {
        new RewardTask(this, location).runTask(MonthlyCrate.getInstance());
    }

    static class OpenTask extends BukkitRunnable {
        final Pouch pouch;

        private final Location loc;

        OpenTask(final Pouch pouch, final Location loc) {
            super();
            this.pouch = pouch;
            this.loc = loc;
        }

        @Override
        public void run() {
            // loc needs a world.
            for (final Sound sound : this.pouch.openSounds) {
                this.loc.getWorld().playSound(this.loc, sound, this.pouch.openVolume, this.pouch.openPitch);
            }
            for (final Effect effect : this.pouch.openEffects) {
                // Effects reuse the open volume and pitch as playEffect's extra arguments.
                this.loc.getWorld().playEffect(this.loc, effect, this.pouch.openVolume, this.pouch.openPitch);
            }
        }
    }

    static class RewardTask extends BukkitRunnable {
        final Pouch pouch;

        private final Location loc;

        RewardTask(final Pouch pouch, final Location loc) {
            super();
            this.pouch = pouch;
            this.loc = loc;
        }

        @Override
        public void run() {
            // loc needs a world.
            for (final Sound sound : this.pouch.rewardSounds) {
                this.loc.getWorld().playSound(this.loc, sound, this.pouch.rewardVolume, this.pouch.rewardPitch);
            }
            for (final Effect effect : this.pouch.rewardEffects) {
                // Effects reuse the reward volume and pitch as playEffect's extra arguments.
                this.loc.getWorld().playEffect(this.loc, effect, this.pouch.rewardVolume, this.pouch.rewardPitch);
            }
        }
    }
}
