// Stand-in for the Bukkit API's EntityDamageEvent: the stand-in server has no armour, so the final damage is the damage.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class EntityDamageEvent extends EntityEvent implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();
    private final DamageCause cause;
    private double damage;
    private boolean cancelled;

    public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) {
        super(damagee);
        this.cause = cause;
        this.damage = damage;
    }

    public DamageCause getCause() {
        return cause;
    }

    public double getDamage() {
        return damage;
    }

    public double getFinalDamage() {
        return damage;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    public void setDamage(double damage) {
        this.damage = damage;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    public enum DamageCause {
        BLOCK_EXPLOSION,
        CONTACT,
        CUSTOM,
        DROWNING,
        ENTITY_ATTACK,
        ENTITY_EXPLOSION,
        FALL,
        FIRE,
        FIRE_TICK,
        LAVA,
        LIGHTNING,
        PROJECTILE,
        SUFFOCATION,
        VOID,
        ;
    }
}
