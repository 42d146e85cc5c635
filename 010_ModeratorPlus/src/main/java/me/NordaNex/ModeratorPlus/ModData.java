/*
 * Snapshots a moderator's inventory contents, armor and location when it is built, and restore()
 * later puts that state back as far as the plugin config allows. Whatever the config says, restore
 * always strips every active potion effect and resets flight to match the current game mode.
 */
package me.NordaNex.ModeratorPlus;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

public class ModData {

	private Player p;
	private ItemStack[] inv;
	private ItemStack[] armor;
	private Location loc;
	private ModeratorPlus plugin;

	public ModData(ModeratorPlus plugin, Player p) {
		this.plugin = plugin;
		this.p = p;
		this.inv = p.getInventory().getContents();
		this.armor = p.getInventory().getArmorContents();
		this.loc = p.getLocation();
	}

	/*
	 * Restores the saved player state; the config controls which parts are restored.
	 */
	public void restore() {
		if (this.plugin.getConfig().getBoolean("mod-mode.restore-on-leave.inventory")) {
			this.p.getInventory().setContents(this.inv);
		} else {
			// With inventory restore turned off, the inventory is emptied instead of being left as
			// it is.
			this.p.getInventory().clear();
		}
		if (this.plugin.getConfig().getBoolean("mod-mode.restore-on-leave.armor")) {
			this.p.getInventory().setArmorContents(this.armor);
		}
		if (this.plugin.getConfig().getBoolean("mod-mode.restore-on-leave.location")) {
			this.p.teleport(this.loc);
		}
		for (PotionEffect effect : this.p.getActivePotionEffects()) {
			this.p.removePotionEffect(effect.getType());
		}
		if (this.p.getGameMode() == GameMode.CREATIVE) {
			this.p.setAllowFlight(true);
			this.p.setFlying(true);
		} else {
			this.p.setAllowFlight(false);
		}
	}
}
