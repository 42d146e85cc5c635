package me.PM2.monthlycrate.cratesHandler;

import java.util.ArrayList;
import java.util.List;

import me.PM2.monthlycrate.MonthlyCrate;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;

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
        new Pouch$1(this, location).runTask(MonthlyCrate.getInstance());
    }

    public void reward(Location location) {
        new Pouch$2(this, location).runTask(MonthlyCrate.getInstance());
    }
}
