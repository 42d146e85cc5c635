// Stand-in for CraftBukkit's living entity: an entity with equipment and potion effects.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftEntityEquipment;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;

public abstract class CraftLivingEntity extends CraftEntity implements LivingEntity {
    /** The potion effects the entity has. */
    public final List<PotionEffect> potionEffects = new CopyOnWriteArrayList<>();
    private final CraftEntityEquipment equipment = new CraftEntityEquipment();
    private boolean ai = true;
    private boolean collidable = true;
    private boolean removeWhenFarAway = true;

    protected CraftLivingEntity(Location location) {
        super(location);
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        potionEffects.removeIf(old -> old.getType() == effect.getType());
        return potionEffects.add(effect);
    }

    @Override
    public EntityEquipment getEquipment() {
        return equipment;
    }

    public boolean hasAI() {
        return ai;
    }

    public boolean isCollidable() {
        return collidable;
    }

    public boolean getRemoveWhenFarAway() {
        return removeWhenFarAway;
    }

    @Override
    public void setAI(boolean ai) {
        this.ai = ai;
    }

    @Override
    public void setCollidable(boolean collidable) {
        this.collidable = collidable;
    }

    @Override
    public void setRemoveWhenFarAway(boolean remove) {
        removeWhenFarAway = remove;
    }
}
