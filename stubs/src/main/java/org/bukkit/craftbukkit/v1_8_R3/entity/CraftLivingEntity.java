// Stand-in for CraftBukkit's living entity: health, potion effects and air; at no health it dies (the death event,
// then its drops fall).
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.v1_8_R3.EntityLiving;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftEntityEquipment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {
    private final Map<PotionEffectType, PotionEffect> effects = new ConcurrentHashMap<>();
    private double health = 20;
    private double maxHealth = 20;
    private int remainingAir = 300;
    private Player killer;
    private final CraftEntityEquipment equipment = new CraftEntityEquipment();
    private boolean ai = true;
    private boolean collidable = true;

    public CraftLivingEntity(Location location, EntityType type, UUID uuid) {
        super(location, type, uuid);
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override
    protected EntityLiving createHandle() {
        return new EntityLiving(getWorld());
    }

    @Override
    public void damage(double amount) {
        setHealth(Math.max(0, health - amount));
    }

    /** Damage from another entity: the entity is the killer when it is a player. */
    @Override
    public void damage(double amount, Entity source) {
        if (source instanceof Player) {
            killer = (Player) source;
        }
        damage(amount);
    }

    /** Dies: the death event, then the drops fall and the entity leaves the world. */
    protected void die() {
        List<ItemStack> drops = new ArrayList<>();
        if (getType() == EntityType.ZOMBIE) {
            drops.add(new ItemStack(Material.ROTTEN_FLESH));
        }
        EntityDeathEvent event = new EntityDeathEvent(this, drops, 5);
        Bukkit.getPluginManager().callEvent(event);
        event.getDrops().forEach(drop -> getWorld().dropItem(getLocation(), drop));
        remove();
        System.out.println("[" + getWorld().getName() + "] " + getName() + " died");
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    @Override
    public EntityEquipment getEquipment() {
        return equipment;
    }

    @Override
    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }

    @Override
    public EntityLiving getHandle() {
        return (EntityLiving) super.getHandle();
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    @Override
    public int getMaximumAir() {
        return 300;
    }

    @Override
    public double getMaxHealth() {
        return maxHealth;
    }

    @Override
    public int getRemainingAir() {
        return remainingAir;
    }

    public boolean hasAI() {
        return ai;
    }

    @Override
    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    /** Back to full health with no effects (a player respawning). */
    @Override
    protected void respawn(Location location) {
        super.respawn(location);
        health = getMaxHealth();
        effects.clear();
        killer = null;
    }

    @Override
    public void setAI(boolean ai) {
        this.ai = ai;
    }

    @Override
    public void setCanPickupItems(boolean pickup) {
    }

    @Override
    public void setCollidable(boolean collidable) {
        this.collidable = collidable;
    }

    @Override
    public void setMaxHealth(double health) {
        maxHealth = health;
        this.health = Math.min(this.health, health);
    }

    @Override
    public void setHealth(double health) {
        if (health < 0 || health > getMaxHealth()) {
            throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + ", not " + health);
        }
        this.health = health;
        if (health == 0 && !dead) {
            dead = true;
            die();
        }
    }

    /** The player whose hit this is, credited with the kill. */
    public void setKiller(Player killer) {
        this.killer = killer;
    }

    @Override
    public void setRemainingAir(int ticks) {
        remainingAir = ticks;
    }

    @Override
    public void setRemoveWhenFarAway(boolean remove) {
    }
}
