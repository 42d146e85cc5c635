// Stand-in for the Minecraft server's player entity (v1_8_R3) of a CraftPlayer: the window it has open, its
// connection and ping.
package net.minecraft.server.v1_8_R3;

import org.bukkit.entity.Player;

public class EntityPlayer extends EntityHuman {
    public final Container defaultContainer = new Container(0);
    public Container activeContainer = defaultContainer;
    public final PlayerConnection playerConnection;
    public int ping;

    public EntityPlayer(Player player) {
        super(player.getWorld());
        bukkitEntity = player;
        this.playerConnection = new PlayerConnection(player.getName());
    }

    /** Sends the window's items again; the stand-in's players always see the items as they are, so nothing is sent. */
    public void updateInventory(Container container) {
    }
}
