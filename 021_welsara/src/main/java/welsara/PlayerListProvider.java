/*
 * Supplies online-player data on the BungeeCord proxy by casting the owner to BungeePluginMain to
 * reach the proxy's player collection; refresh does nothing.
 */
package welsara;

import java.util.Collection;

import net.md_5.bungee.api.connection.ProxiedPlayer;

@PlatformType(value=1)
class PlayerListProvider
extends Backend {
    public PlayerListProvider(LitePlugin owner) {
        super(owner);
    }

    @Override
    public final int countPlayers() {
        return ((BungeePluginMain)this.owner).getProxy().getPlayers().size();
    }

    @Override
    public final CommandSender2[] getPlayers2() {
        LitePlugin lp = this.owner;
        Collection<ProxiedPlayer> players = ((BungeePluginMain)lp).getProxy().getPlayers();
        // An empty collection reuses the shared empty array instead of allocating; otherwise the
        // array gets one slot per player in the collection.
        CommandSender2[] receivers = players.isEmpty() ? CommandSender2.EMPTY_ARRAY : new CommandSender2[players.size()];
        int i = 0;
        for (ProxiedPlayer player : players) {
            // Each proxied player is mapped through the owner, filling slots in the collection's
            // iteration order.
            receivers[i++] = lp.findPluginOrNull(player);
        }
        return receivers;
    }

    @Override
    public void refresh() {
    }
}
