// Stand-in for the Bukkit API's LivingEntity.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;

public interface LivingEntity extends Entity, Damageable, ProjectileSource {
    boolean addPotionEffect(PotionEffect effect);

    Collection<PotionEffect> getActivePotionEffects();

    EntityEquipment getEquipment();

    Location getEyeLocation();

    Player getKiller();

    int getMaximumAir();

    int getRemainingAir();

    boolean hasPotionEffect(PotionEffectType type);

    void removePotionEffect(PotionEffectType type);

    void setAI(boolean ai);

    void setCanPickupItems(boolean pickup);

    void setCollidable(boolean collidable);

    void setRemainingAir(int ticks);

    void setRemoveWhenFarAway(boolean remove);
}
