// Stand-in for Vault's Chat service: players' and groups' chat prefixes and suffixes.
package net.milkbowl.vault.chat;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public abstract class Chat {
    public abstract String getGroupPrefix(String world, String group);

    public abstract String getGroupSuffix(String world, String group);

    public String getPlayerPrefix(Player player) {
        return getPlayerPrefix(player.getWorld().getName(), player);
    }

    public String getPlayerPrefix(String world, OfflinePlayer player) {
        return getPlayerPrefix(world, player.getName());
    }

    public abstract String getPlayerPrefix(String world, String player);

    public String getPlayerSuffix(Player player) {
        return getPlayerSuffix(player.getWorld().getName(), player);
    }

    public String getPlayerSuffix(String world, OfflinePlayer player) {
        return getPlayerSuffix(world, player.getName());
    }

    public abstract String getPlayerSuffix(String world, String player);
}
