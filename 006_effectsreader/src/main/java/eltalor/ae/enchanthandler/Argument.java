package eltalor.ae.enchanthandler;

import org.bukkit.entity.Entity;

/**
 * One side of an activation: the entity, and whether it is the one that attacked.
 */
public class Argument {
    private final Entity entity;
    private final boolean attacker;

    public Argument(Entity entity, boolean attacker) {
        this.entity = entity;
        this.attacker = attacker;
    }

    public Entity getEntity() {
        return entity;
    }

    public boolean isAttacker() {
        return attacker;
    }
}
