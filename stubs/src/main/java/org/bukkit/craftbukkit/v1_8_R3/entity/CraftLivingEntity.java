// Stand-in for CraftBukkit's living entity: health and potion effects.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {
    private final List<PotionEffect> effects = new ArrayList<>();
    private double health = 20.0;

    protected CraftLivingEntity(Location location, EntityType type, UUID uuid) {
        super(location, type, uuid);
    }

    public void addPotionEffect(PotionEffect effect) {
        removePotionEffect(effect.getType());
        effects.add(effect);
    }

    /** A copy, as on a server. */
    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects);
    }

    public double getHealth() {
        return health;
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        effects.removeIf(effect -> effect.getType() == type);
    }

    @Override
    public void setHealth(double health) {
        if (health < 0 || health > 20) {
            throw new IllegalArgumentException("Health must be between 0 and 20, not " + health);
        }
        this.health = health;
    }
}
