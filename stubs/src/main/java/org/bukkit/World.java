// Stand-in for the Bukkit API's World (with the particle members of later versions); implemented by org.bukkit.craftbukkit.v1_8_R3.CraftWorld.
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public interface World {
    Item dropItem(Location location, ItemStack item);

    Block getBlockAt(int x, int y, int z);

    Block getBlockAt(Location location);

    Chunk getChunkAt(Location location);

    List<Entity> getEntities();

    String getName();

    void playEffect(Location location, Effect effect, int data);

    WorldBorder getWorldBorder();

    <T> void playEffect(Location location, Effect effect, T data);

    void playEffect(Location location, Effect effect, int data, int radius);

    void playSound(Location location, Sound sound, float volume, float pitch);

    <T extends Entity> T spawn(Location location, Class<T> clazz);

    Arrow spawnArrow(Location location, Vector direction, float speed, float spread);

    Entity spawnEntity(Location location, EntityType type);

    void spawnParticle(Particle particle, Location location, int count);

    void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ);

    <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra, T data);

    void save();

    void setThundering(boolean thundering);

    void setWeatherDuration(int duration);

    LightningStrike strikeLightningEffect(Location location);
}
