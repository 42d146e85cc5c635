/*
 * Toggles whether a player is hidden from the custom list, for the sender when there is no
 * argument, or for a named online player. A player sender needs olympuslist.admin, while console
 * skips that check. Each path calls UpdateList.checkList before testing list membership. Hiding
 * means moving a name out of staff and donor into hiding, and checkList then keeps it out, which
 * is what lets a second call unhide.
 */
package io.nginx.olympuspatches.customlist;

import static io.nginx.olympuspatches.customlist.CustomListListener.donorslist;
import static io.nginx.olympuspatches.customlist.CustomListListener.hiding;
import static io.nginx.olympuspatches.customlist.CustomListListener.staff;
import static io.nginx.olympuspatches.customlist.CustomListListener.twitch;
import static io.nginx.olympuspatches.customlist.CustomListListener.youtuber;

import io.nginx.olympuspatches.base.CommandBase;
import io.nginx.olympuspatches.main.Core;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class ListHideCmd extends CommandBase {
	/**
	 * Set by initialize; both branches of execute call through it.
	 */
	private UpdateList updateList;
	
	public ListHideCmd(Core core) {
		super(core);
	}

	@Override
	public void deinitialize() {
		updateList = null;
	}

	@Override
	public void initialize() {
		deinitialize();
		updateList = getCore().getManager(UpdateList.class);
	}
	
	@Override
	public void execute(CommandSender s, String[] args) {
		// Console senders skip this check; players need "olympuslist.admin" granted among their effective
		// permissions.
		if ((s instanceof Player) && ! hasPermission(s, "olympuslist.admin")) {
			s.sendMessage(ChatColor.RED + "No permissions.");
			return;
		}
		// With no argument the sender is the subject.
		if (args.length == 0) {
			updateList.checkList();
			// Console senders, and players in staff or donor, skip this block and fall through to
			// the hide steps at the end. A hidden staff member is no longer in staff after
			// checkList, so they enter here on the next call.
			if ((s instanceof Player) && (! donorslist.contains(s.getName())) && (! staff.contains(s.getName()))) {
				// A twitch-listed sender gets the usage line instead of a toggle.
				if (twitch.contains(s.getName())) {
					s.sendMessage(ChatColor.RED + "/listhide <player>");
					return;
				}
				if (! youtuber.contains(s.getName())) {
					if (donorslist.contains(s.getName())) {
						staff.remove(s.getName());
						hiding.add(s.getName());
						s.sendMessage(ChatColor.translateAlternateColorCodes('&', getCore().extras.getConfig().getString("custom-list.HiddenSelf")));
						return;
					}
					// Worked trace: a staff member runs the command and is hidden at the end. On
					// the next run checkList keeps them out of staff, so they reach this point and
					// are unhidden.
					hiding.remove(s.getName());
					s.sendMessage(ChatColor.translateAlternateColorCodes('&', getCore().extras.getConfig().getString("custom-list.NotHiddenSelf")));
					return;
				}
			}
		} else {
			Player target;
			// The first argument names the target. If it is not matched to an online player, the
			// "Player Does Not Exist" message is sent.
			target = Bukkit.getPlayer(args[0]);
			if (target == null) {
				s.sendMessage(ChatColor.translateAlternateColorCodes('&', getCore().extras.getConfig().getString("custom-list.Player Does Not Exist")));
				return;
			}
			updateList.checkList();
			// Twitch and youtuber names are never removed here, so such targets take this hiding
			// branch on every call.
			if (donorslist.contains(target.getName()) || staff.contains(target.getName())
					|| twitch.contains(target.getName()) || youtuber.contains(target.getName())) {
				donorslist.remove(target.getName());
				staff.remove(target.getName());
				// The contains guard keeps one hiding entry per name.
				if (! hiding.contains(target.getName())) {
					hiding.add(target.getName());
				}
				s.sendMessage(ChatColor.translateAlternateColorCodes('&', getCore().extras.getConfig().getString("custom-list.HiddenOther").replace("%Target%", target.getName())));
				target.sendMessage(ChatColor.translateAlternateColorCodes('&', getCore().extras.getConfig().getString("custom-list.HiddenSelf")));
				return;
			} else {
				if (donorslist.contains(target.getName())) {
					staff.remove(target.getName());
					hiding.add(target.getName());
					s.sendMessage(ChatColor.translateAlternateColorCodes('&', getCore().extras.getConfig().getString("custom-list.HiddenOther").replace("%Target%", target.getName())));
					target.sendMessage(ChatColor.translateAlternateColorCodes('&', getCore().extras.getConfig().getString("custom-list.HiddenSelf")));
				}
				// Reached for targets in none of the four lists, which includes already hidden
				// staff or donors after checkList. They are unhidden and both sides are told.
				hiding.remove(target.getName());
				s.sendMessage(ChatColor.translateAlternateColorCodes('&', getCore().extras.getConfig().getString("custom-list.NotHiddenOther").replace("%Target%", target.getName())));
				target.sendMessage(ChatColor.translateAlternateColorCodes('&', getCore().extras.getConfig().getString("custom-list.NotHiddenSelf")));
				return;
			}
		}
		
		// Hide path for the no-argument form: the name leaves donor and staff and is added to
		// hiding once.
		donorslist.remove(s.getName());
		staff.remove(s.getName());
		if (! hiding.contains(s.getName())) {
			hiding.add(s.getName());
		}
		s.sendMessage(ChatColor.translateAlternateColorCodes('&', getCore().extras.getConfig().getString("custom-list.HiddenSelf")));
	}
	
	/**
	 * Scans the sender's effective permissions case-insensitively and returns the value of the
	 * first match. A permission set to false, or one that is absent, gives false.
	 */
	public boolean hasPermission(CommandSender commandSender, String permission) {
		for (PermissionAttachmentInfo perm : commandSender.getEffectivePermissions()) {
			if (perm.getPermission().equalsIgnoreCase(permission)) {
				return perm.getValue();
			}
		}
		return false;
	}
}
