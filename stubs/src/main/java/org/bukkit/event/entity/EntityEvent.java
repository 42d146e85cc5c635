// Stand-in for the Bukkit API's EntityEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Event;

public abstract class EntityEvent extends Event {
    protected Entity entity;

    public EntityEvent(Entity what) {
        this.entity = what;
    }

    public EntityType getEntityType() {
        return entity.getType();
    }

    public Entity getEntity() {
        return entity;
    }
}
