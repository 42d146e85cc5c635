/*
 * Reconciles the staff and donor name lists with the permissions of every online player. A name is
 * added when the player holds the permission and is not hiding, and removed once the permission is
 * gone. Offline names are not touched here; the quit listener clears them.
 */
package io.nginx.olympuspatches.customlist;

import static io.nginx.olympuspatches.customlist.CustomListListener.donorslist;
import static io.nginx.olympuspatches.customlist.CustomListListener.hiding;
import static io.nginx.olympuspatches.customlist.CustomListListener.staff;

import io.nginx.olympuspatches.base.BaseManager;
import io.nginx.olympuspatches.main.Core;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class UpdateList extends BaseManager {
	public UpdateList(Core core) {
		super(core);
	}

	public void checkList() {
		for (Player p : Bukkit.getServer().getOnlinePlayers()) {
			if ((! donorslist.contains(p.getName())) && (hasPermission(p, "customlist.donor"))) {
				donorslist.add(p.getName());
				// Adding and then removing at once means a hidden player never re-enters the list,
				// which is what keeps hidden players hidden between commands.
				if (hiding.contains(p.getName()) && donorslist.contains(p.getName())) {
					donorslist.remove(p.getName());
				}
			}
			// Drops a name whose permission was revoked while the player was online.
			if (donorslist.contains(p.getName()) && (! hasPermission(p, "customlist.donor"))) {
				donorslist.remove(p.getName());
			}
			if ((! staff.contains(p.getName())) && (hasPermission(p, "customlist.staff"))) {
				staff.add(p.getName());
				if ((hiding.contains(p.getName())) && staff.contains(p.getName())) {
					staff.remove(p.getName());
				}
			}
			if (staff.contains(p.getName()) && (! hasPermission(p, "customlist.staff"))) {
				staff.remove(p.getName());
			}
		}
	}

	/**
	 * Looks the node up in the effective permissions, ignoring case. It returns that entry's
	 * value, or false when no entry matches.
	 */
	public boolean hasPermission(Player player, String permission) {
		for (PermissionAttachmentInfo perm : player.getEffectivePermissions()) {
			if (perm.getPermission().equalsIgnoreCase(permission)) {
				return perm.getValue();
			}
		}
		return false;
	}
}
