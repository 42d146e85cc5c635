// Stand-in for Citizens' static API: the registry of NPCs.
package net.citizensnpcs.api;

import net.citizensnpcs.api.npc.NPCRegistry;

public final class CitizensAPI {
    private static final NPCRegistry REGISTRY = new NPCRegistry();

    private CitizensAPI() {
    }

    public static NPCRegistry getNPCRegistry() {
        return REGISTRY;
    }
}
