// Stand-in for Citizens' NPCRegistry: makes NPCs.
package net.citizensnpcs.api.npc;

import org.bukkit.entity.EntityType;

public class NPCRegistry {
    public NPC createNPC(EntityType type, String name) {
        return new NPC(type, name);
    }
}
