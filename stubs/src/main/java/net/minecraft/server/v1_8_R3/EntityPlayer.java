// Stand-in for Minecraft 1.8.8's server player (net.minecraft.server internals): its connection.
package net.minecraft.server.v1_8_R3;

import org.bukkit.entity.Player;

public class EntityPlayer extends EntityHuman {
    public final PlayerConnection playerConnection;

    public EntityPlayer(Player player) {
        super(player);
        playerConnection = new PlayerConnection(player.getName());
    }
}
