/*
 * Holds one clone: its Citizens NPC, the entity it attacks, ticks until its next hit, and its
 * owner's team.
 */
package com.obrozo.armors;

import java.util.UUID;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.entity.Entity;

public class NpcType {
    public NPC npc;
    public Entity target;
    public int attackCooldown = 20;
    public UUID ownerTeam;
    public NpcType(NPC npc, UUID ownerTeam) {
        this.npc = npc;
        this.ownerTeam = ownerTeam;
    }
}
