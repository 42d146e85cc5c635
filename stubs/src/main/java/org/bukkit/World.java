// Stand-in for the Bukkit API's World (with the particle members of later versions); implemented by
// org.bukkit.craftbukkit.v1_8_R3.CraftWorld.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LightningStrike;

public interface World {
    Block getBlockAt(int x, int y, int z);

    Block getBlockAt(Location location);

    String getName();

    void playEffect(Location location, Effect effect, int data);

    void playEffect(Location location, Effect effect, int data, int radius);

    <T> void playEffect(Location location, Effect effect, T data);

    void playSound(Location location, Sound sound, float volume, float pitch);

    void save();

    <T extends Entity> T spawn(Location location, Class<T> clazz) throws IllegalArgumentException;

    void spawnParticle(Particle particle, Location location, int count);

    void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ);

    <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra, T data);

    LightningStrike strikeLightningEffect(Location loc);
}
