/*
 * Filters chat in a fixed order: staff chat, admin chat, muted chat, slow chat, anti-caps, then
 * anti-curse. A permission bypass in any later stage returns from the whole handler, so a player
 * who bypasses mute or slow mode also skips the caps and curse checks. The handler runs on the
 * async chat thread, so the shared cooldown map is locked whenever it is read or written, both
 * here and in the timer that counts it down.
 */
package me.NordaNex.ModeratorPlus.Listeners;

import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.struct.ChatMode;

import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

import me.NordaNex.ModeratorPlus.ModeratorPlus;
import me.NordaNex.ModeratorPlus.Utils.ChatUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerChat implements Listener {

	private ModeratorPlus plugin;
	private ChatUtils chat;

	public PlayerChat(ModeratorPlus plugin) {
		this.plugin = plugin;
		chat = plugin.getChat();
	}

	@EventHandler
	public void onPlayerChat(final AsyncPlayerChatEvent e) {

		final Player p = e.getPlayer();
		Set<UUID> staffChat = plugin.getStaffChatList();
		Set<UUID> adminChat = plugin.getAdminChatList();
		boolean isChatMuted = plugin.isChatMuted();
		boolean isChatSlowed = plugin.isChatSlowed();

		
		//Checking for staff chat mode
		if(staffChat.contains(p.getUniqueId())) {
			// Cancelling stops the public broadcast and the text goes only to the staff channel
			// with %PLAYER% and %MESSAGE% filled in; the later checks still run on the cancelled
			// event.
			e.setCancelled(true);
			chat.sendMessageToStaffChat(chat.colorize(plugin.getConfig().getString("staff-chat.message").replace("%PLAYER%", p.getName()).replace("%MESSAGE%", e.getMessage())));
		}

		//Checking for admin chat mode
		if(adminChat.contains(p.getUniqueId())) {
			e.setCancelled(true);
			chat.sendMessageToAdminChat(chat.colorize(plugin.getConfig().getString("admin-chat.message").replace("%PLAYER%", p.getName()).replace("%MESSAGE%", e.getMessage())));
		}

		//Checking if mute-chat is enabled
		if(isChatMuted) {

			if(p.hasPermission("moderatorplus.chat")) {
				return;
			}

			// With Factions enabled, every non-bypass message is cancelled, but the muted notice
			// is sent only when the player's faction chat mode is PUBLIC.
			if(plugin.isFactionsEnabled()) {
				e.setCancelled(true);

				FPlayer player = FPlayers.getInstance().getByPlayer(p);
				if(player.getChatMode() == ChatMode.PUBLIC) {
					chat.sendMessage(p, plugin.getConfig().getString("mute-chat.currently-muted"));
				}
			}else {
				e.setCancelled(true);
				chat.sendMessage(p, plugin.getConfig().getString("mute-chat.currently-muted"));
			}
		}

		//Checking if slow-chat is enabled
		if(isChatSlowed) {

			if(p.hasPermission("moderatorplus.staff")) {
				return;
			}

			// The map holds seconds left per player; while an entry exists, further messages are
			// cancelled and the notice shows plugin.getCooldown of the remaining value. A first
			// message stores cooldown minus one, and a one-second timer decrements it until it is
			// no longer above 0, then removes the entry and cancels itself: a cooldown of 3 stores
			// 2, becomes 1 and 0 after one and two seconds, and is removed at three seconds.
			final HashMap<UUID, Integer> cooldown = plugin.getSlowChat();

			synchronized(cooldown) {
			if(cooldown.get(p.getUniqueId()) != null) {
				chat.sendMessage(p, plugin.getConfig().getString("slow-chat.on-cooldown").replace("%COOLDOWN%", plugin.getCooldown(cooldown.get(p.getUniqueId()))));

				e.setCancelled(true);
			}else {
				cooldown.put(p.getUniqueId(), plugin.getConfig().getInt("slow-chat.cooldown") - 1);

				new BukkitRunnable() {

					public void run() {

						synchronized(cooldown) {
						if(cooldown.get(p.getUniqueId()) != null && cooldown.get(p.getUniqueId()) > 0) {
							cooldown.put(p.getUniqueId(), cooldown.get(p.getUniqueId()) - 1);
						}else {
							cooldown.remove(p.getUniqueId());
							this.cancel();
						}
						}
					}
				}.runTaskTimer(plugin, 20L, 20L);
			}
			}
		}

		//Checking if the anti-caps system is enabled
		if(plugin.getConfig().getString("anti-caps.enabled").equals("true")) {

			if(p.hasPermission("moderatorplus.anticaps.bypass")) {
				return;
			}

			int maxCaps = plugin.getConfig().getInt("anti-caps.maximum-amount-of-caps");
			String input = e.getMessage();
			int counter = 0;

			// Counts uppercase characters anywhere in the message; above the maximum the whole
			// message is lowercased and still sent, e.g. a maximum of 5 lets "HELLO" through but
			// lowercases "HELLO WORLD" with 10 capitals.
			for(int i = 0; i < input.length(); i++) {

				if(Character.isUpperCase(input.charAt(i)))
					counter++;
			}

			if(counter > maxCaps) {
				e.setMessage(e.getMessage().toLowerCase());

				chat.sendMessage(p, plugin.getConfig().getString("anti-caps.exceeded-caps-limit"));
			}
		}

		//Checking if the anti-curse system is enabled
		if(plugin.getConfig().getString("anti-curse.enabled").equals("true")) {

			if(p.hasPermission("moderatorplus.anticurse.bypass")) {
				return;
			}

			// Players in staff chat mode skip word filtering.
			if(plugin.getStaffChatList().contains(p.getUniqueId())) {
				return;
			}

			// Each blacklisted word is tested as a substring of the lowercased message. If chat is
			// muted, the first match returns with no notice. Otherwise every matching word cancels
			// the message and sends its own notice and optional staff alert, so a message with two
			// blacklisted words produces two notices.
			for(String blacklistedWord : plugin.getBlacklistedWords()) {

				if(e.getMessage().toLowerCase().contains(blacklistedWord)) {

					if(plugin.isChatMuted()) {
						return;
					}

					e.setCancelled(true);

					chat.sendMessage(p, plugin.getConfig().getString("anti-curse.message").replace("%WORD%", blacklistedWord));

					if(plugin.getConfig().getString("anti-curse.alert-staff").equals("true")) {
						chat.sendMessageToStaff(plugin.getConfig().getString("anti-curse.alert-message").replace("%PLAYER%", p.getName()).replace("%WORD%", blacklistedWord));
					}
				}
			}
		}
	}
}
