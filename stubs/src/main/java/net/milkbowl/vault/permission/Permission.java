// Stand-in for Vault's Permission service.
package net.milkbowl.vault.permission;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public abstract class Permission {
    public abstract String getName();

    public abstract String[] getPlayerGroups(String world, OfflinePlayer player);

    public abstract String getPrimaryGroup(Player player);

    public abstract boolean hasGroupSupport();

    public abstract boolean playerAdd(Player player, String permission);

    public abstract boolean playerHas(String world, OfflinePlayer player, String permission);

    public abstract boolean playerRemove(Player player, String permission);
}
