// Stand-in for the Bukkit API's ItemSpawnEvent (heard by EntitySpawnEvent handlers, as in Bukkit).
package org.bukkit.event.entity;

import org.bukkit.entity.Item;

public class ItemSpawnEvent extends EntitySpawnEvent {
    public ItemSpawnEvent(Item spawnee) {
        super(spawnee);
    }

    @Override
    public Item getEntity() {
        return (Item) entity;
    }
}
