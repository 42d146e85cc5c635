// Stand-in for the Bukkit API's LivingEntity.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;

public interface LivingEntity extends Entity, ProjectileSource {
    boolean addPotionEffect(PotionEffect effect);

    Collection<PotionEffect> getActivePotionEffects();

    double getHealth();

    double getMaxHealth();

    void removePotionEffect(PotionEffectType type);

    void setHealth(double health);

    void setMaxHealth(double health);
}
