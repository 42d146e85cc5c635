// Stand-in for Vault's Permission service.
package net.milkbowl.vault.permission;

import org.bukkit.entity.Player;

public abstract class Permission {
    public abstract boolean playerAdd(Player player, String permission);

    public abstract boolean playerRemove(Player player, String permission);
}
