// Stand-in for CraftBukkit's (v1_9_R2) player: its Minecraft server entity (compile-time only: the stand-in server is v1_8_R3).
package org.bukkit.craftbukkit.v1_9_R2.entity;

import net.minecraft.server.v1_9_R2.EntityPlayer;

public class CraftPlayer {
    public EntityPlayer getHandle() {
        throw new UnsupportedOperationException("v1_9_R2 is not the stand-in server's version");
    }
}
