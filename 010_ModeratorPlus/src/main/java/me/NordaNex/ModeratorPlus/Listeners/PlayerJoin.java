/*
 * Suppresses the join message for everyone, then handles staff and other players differently.
 * Staff may be put into mod mode by running /mod as them, and other staff are told they joined.
 * Non-staff have every online vanished player hidden from them. A frozen player who rejoins is
 * reported to staff and reminded of the freeze.
 */
package me.NordaNex.ModeratorPlus.Listeners;

import java.util.Set;
import java.util.UUID;

import me.NordaNex.ModeratorPlus.ModeratorPlus;
import me.NordaNex.ModeratorPlus.Utils.ChatUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {

	private ModeratorPlus plugin;
	private ChatUtils chat;

	public PlayerJoin(ModeratorPlus plugin) {
		this.plugin = plugin;
		chat = plugin.getChat();
	}

	 @EventHandler
	 public void onPlayerJoin(PlayerJoinEvent e) {

		 Player p = e.getPlayer();

		 // The join message is cleared before the null check, so it is cleared on every join.
		 e.setJoinMessage(null);

		 if(p == null) {
			 return;
		 }

		 Set<UUID> vanishList = plugin.getVanishList();

		 if(p.hasPermission("moderatorplus.staff")) {

			 if(plugin.getConfig().getString("mod-mode.enable-on-join").equals("true")) {
				 p.chat("/mod");
			 }

			 if(plugin.getConfig().getString("staff-join-message.enabled").equals("true")) {
				 chat.sendMessageToStaff(plugin.getConfig().getString("staff-join-message.message").replace("%STAFF%", p.getName()));
			 }

		 }else {
			 // Vanish-list entries whose player is offline are skipped.
			 for(UUID staffUUID : vanishList) {
				 Player staff = Bukkit.getPlayer(staffUUID);

				 if(staff == null) {
					 continue;
				 }

				 p.hidePlayer(staff);
			 }
		 }

		 if(plugin.isFrozen(p)) {
			 chat.sendMessageToStaff(plugin.getConfig().getString("freeze.target-connected").replace("%PLAYER%", p.getName()));
			 chat.sendMessage(p, plugin.getConfig().getString("freeze.target-connected-player"));
		 }
	 }
}
