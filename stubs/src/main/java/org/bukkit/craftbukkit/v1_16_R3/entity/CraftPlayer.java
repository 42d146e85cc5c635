// Stand-in for CraftBukkit's (v1_16_R3) player: its Minecraft server entity (compile-time only: the stand-in server is v1_8_R3).
package org.bukkit.craftbukkit.v1_16_R3.entity;

import net.minecraft.server.v1_16_R3.EntityPlayer;

public class CraftPlayer {
    public EntityPlayer getHandle() {
        throw new UnsupportedOperationException("v1_16_R3 is not the stand-in server's version");
    }
}
