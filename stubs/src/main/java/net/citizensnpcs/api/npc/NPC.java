// Stand-in for Citizens' NPC: an entity of a type and name that is spawned into a stand-in world (a player-like one for
// PLAYER) and stays until destroyed.
package net.citizensnpcs.api.npc;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class NPC {
    private final EntityType type;
    private final String name;
    private Entity entity;
    private boolean protectedFromDamage = true;

    public NPC(EntityType type, String name) {
        this.type = type;
        this.name = name;
    }

    public void destroy() {
        if (isSpawned()) {
            entity.remove();
        }
    }

    public void faceLocation(Location location) {
        Location at = entity.getLocation();
        double dx = location.getX() - at.getX();
        double dz = location.getZ() - at.getZ();
        at.setYaw((float) Math.toDegrees(Math.atan2(-dx, dz)));
        entity.teleport(at);
    }

    public Entity getEntity() {
        return entity;
    }

    public boolean isProtected() {
        return protectedFromDamage;
    }

    public boolean isSpawned() {
        return entity != null && !entity.isDead();
    }

    public void setProtected(boolean isProtected) {
        protectedFromDamage = isProtected;
    }

    public boolean spawn(Location location) {
        if (type == EntityType.PLAYER) {
            CraftPlayer player = new CraftPlayer((CraftServer) Bukkit.getServer(), name);
            player.teleport(location);
            ((CraftWorld) location.getWorld()).addEntity(player);
            entity = player;
        } else {
            entity = location.getWorld().spawnEntity(location, type);
        }
        return true;
    }
}
