// Stand-in for the Minecraft server's player entity (v1_8_R3): its connection and ping.
package net.minecraft.server.v1_8_R3;

import org.bukkit.entity.Player;

public class EntityPlayer extends EntityHuman {
    public final PlayerConnection playerConnection;
    public int ping;

    public EntityPlayer(Player player) {
        super(player);
        this.playerConnection = new PlayerConnection(player.getName());
    }
}
