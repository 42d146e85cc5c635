/*
 * Serves as the plugin's entry point: onEnable records the running instance in a static field,
 * saves default stacker files on first start, builds each feature handler with this plugin,
 * registers the placeholder expansion and the island subcommands, and registers itself as an event
 * listener last. onDisable then shuts down the handlers kept in fields. As a listener it rewrites
 * some chat commands and blocks the rest inside the two realm worlds. It also watches the kick and
 * disband confirm menus, so members who leave an island lose the perks PlayerJoinIsland granted.
 */
package com.obrozo.main;

import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;
import com.bgsoftware.superiorskyblock.api.island.Island;
import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obrozo.armors.ArmorHandler;
import com.obrozo.endrealmplugin.EndRealmHandler;
import com.obrozo.farmingprogression.FarmingProgressionHandler;
import com.obrozo.harvesterplugin.HarvesterHandler;
import com.obrozo.levelskipitems.LevelSkipHandler;
import com.obrozo.mobbeacon.MobBeaconHandler;
import com.obrozo.pets.PetsHandler;
import com.obrozo.recipes.RecipesHandler;
import com.obrozo.roster.IslandRosterCommand;
import com.obrozo.roster.IslandRosterHandler;
import com.obrozo.satchels.SatchelHandler;
import com.obrozo.stacker.StackerHandler;
import com.obrozo.token.CurrencyHandler;
import com.obrozo.tokenshop.TokenShopHandler;
import com.obrozo.upgradeableitems.UpgradeableHandler;
import com.obrozo.warzoneblock.WarzoneHandler;

import java.util.List;

import net.brcdev.shopgui.ShopGuiPlusApi;
import net.brcdev.shopgui.modifier.PriceModifier;
import net.brcdev.shopgui.modifier.PriceModifierActionType;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements CommandExecutor, Listener {
	/**
	 * One shared Gson built with default settings, reachable from any class through the static
	 * field.
	 */
	public static Gson gson = new GsonBuilder().create();
	/**
	 * Null until onEnable runs; it is then set to the live plugin so other classes, such as the
	 * scheduler call in MobBeacon, can reach it.
	 */
	public static Main Instance;

	EndRealmHandler endRealm;
	HarvesterHandler harvester;
	CurrencyHandler currency;
	UpgradeableHandler upgradeable;
	PetsHandler pets;
	WarzoneHandler warzone;
	SatchelHandler satchels;
	ArmorHandler armor;
	MobBeaconHandler mobBeacon;
	IslandUpgradeHandler islandUpgrade;
	FarmingProgressionHandler farmingProgression;
	IslandRosterHandler roster;
	StackerHandler stacker;

	@Override
	public void onEnable() {
		// Assigned before any handler is built, so code running inside their constructors already
		// finds the instance.
		Instance = this;
		// The stacker reads its settings and loot tables from the data folder: they are saved
		// there on the first start.
		if (!getDataFolder().exists()) {
			saveResource("spawnerupgrades.json", false);
			saveResource("loottables/zombie.json", false);
		}
		currency = new CurrencyHandler(this);
		endRealm = new EndRealmHandler(this);
		harvester = new HarvesterHandler(this);
		armor = new ArmorHandler(this);
		upgradeable = new UpgradeableHandler(this);
		pets = new PetsHandler(this);
		warzone = new WarzoneHandler(this);
		// LevelSkipHandler, RecipesHandler and TokenShopHandler are not kept in fields, so
		// onDisable never calls anything on them.
		new LevelSkipHandler(this);
		satchels = new SatchelHandler(this);
		mobBeacon = new MobBeaconHandler(this);
		farmingProgression = new FarmingProgressionHandler(this);
		new RecipesHandler(this);
		islandUpgrade = new IslandUpgradeHandler(this);
		new Placeholders().register();
		roster = new IslandRosterHandler(this);
		stacker = new StackerHandler(this);
		new TokenShopHandler(this);
		SuperiorSkyblockAPI.registerCommand(new IslandListCommand());
		SuperiorSkyblockAPI.registerCommand(new IslandLeaveCommand());
		SuperiorSkyblockAPI.registerCommand(new IslandAcceptCommand());
		SuperiorSkyblockAPI.registerCommand(new IslandRosterCommand());
		SuperiorSkyblockAPI.registerCommand(new IslandTopCommand());
		SuperiorSkyblockAPI.registerCommand(new IslandSpawnerCommand());
		SuperiorSkyblockAPI.registerCommand(new IslandWhoCommand());
		System.out.println("Olympus End Realm has been enabled!");
		// Registered after every handler exists, because onPreprocess reads the realm worlds from
		// endRealm.
		Bukkit.getPluginManager().registerEvents(this, this);
	}

	@Override
	public void onDisable() {
		// Relies on onEnable having set every handler field before this runs.
		endRealm.onDisable();
		harvester.onDisable();
		currency.onDisable();
		upgradeable.onDisable();
		pets.onDisable();
		warzone.onDisable();
		satchels.onDisable();
		farmingProgression.onDisable();
		armor.onDisable();
		mobBeacon.onDisable();
		islandUpgrade.onDisable();
		roster.onDisable();
		stacker.onDisable();
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return true;
	}

	@EventHandler
	public void onBlockBreakLeastEvent(BlockBreakEvent e) {
	}

	// Reroutes island leave/accept and sell commands to the plugin's own handlers,
	// and blocks all other commands inside the realms.
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPreprocess(PlayerCommandPreprocessEvent event) {
		Player player = event.getPlayer();

		// The three rewrite checks come first and return early, so rerouted leave, sell and accept
		// commands still work inside the realms.
		if (event.getMessage().startsWith("/is leave") || event.getMessage().startsWith("/island leave")
				|| event.getMessage().startsWith("/islands leave")) {
			// Any arguments after leave are dropped: "/is leave now" becomes plain "/is
			// leaveisland".
			event.setMessage("/is leaveisland");
			return;
		}
		if (event.getMessage().startsWith("/sell") || event.getMessage().startsWith("/shopguiplus:ssell")
				|| event.getMessage().startsWith("/shopguiplus:sell")) {
			// The command name is replaced and arguments are kept: "/sell hand", "/shopguiplus:sell hand"
			// and "/shopguiplus:ssell hand" become "/endrealm:sell hand". The prefix match also catches "/sellall".
			event.setMessage(event.getMessage().replaceFirst("^/(shopguiplus:s?)?sell", "/endrealm:sell"));
			return;
		}
		if (event.getMessage().startsWith("/is accept") || event.getMessage().startsWith("/island accept")
				|| event.getMessage().startsWith("/islands accept") || event.getMessage().startsWith("/island join")
				|| event.getMessage().startsWith("/is join") || event.getMessage().startsWith("/islands join")) {
			// Arguments are kept: "/is accept <player>" becomes "/is acceptisland <player>", and
			// "/is join <player>" becomes "/is acceptisland <player>".
			event.setMessage(event.getMessage().replaceFirst("^/(is|island|islands) accept", "/$1 acceptisland")
					.replaceFirst("^/(is|island|islands) join", "/$1 acceptisland"));
			return;
		}
		// Reached only for commands not rewritten above; a player holding olympus.realmignore
		// keeps all commands.
		if ((player.getWorld().equals(endRealm.endRealm) || player.getWorld().equals(endRealm.minerRealm))
				&& !player.hasPermission("olympus.realmignore")) {
			event.setCancelled(true);
			player.sendMessage(
					ChatColor.RED + "You cannot use any commands in this realm, you must find the portal to go back.");
		}
	}

	/**
	 * LOWEST priority runs this before other listeners, so the member list below is read before
	 * the kick itself takes effect.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void onPlayerKick(InventoryClickEvent e) {
		if (e.getClickedInventory() != null && e.getClickedInventory().getName().contains("Confirm Kick")) {
			// Only a click on slot 1 of the confirm menu acts.
			if (e.getSlot() == 1) {
				Island island = SuperiorSkyblockAPI.getPlayer((Player) e.getWhoClicked()).getIsland();
				List<SuperiorPlayer> players = island.getIslandMembers(true);
				// One tick later, whoever is no longer a member was the kicked player
				Bukkit.getScheduler().runTaskLater(this, () -> {
					// Removing the current members leaves only those who were dropped: with
					// members A, B and C before and A and C after, the list becomes [B], and only
					// the first such player is passed on.
					players.removeAll(island.getIslandMembers(true));
					if (players.size() > 0) {
						PlayerLeaveIsland(players.get(0).asOfflinePlayer(), island);
					}
				}, 1L);
			}
		}
		if (e.getClickedInventory() != null && e.getClickedInventory().getName().contains("Confirm Disband")) {
			if (e.getSlot() == 1) {
				Island island = SuperiorSkyblockAPI.getPlayer((Player) e.getWhoClicked()).getIsland();
				List<SuperiorPlayer> players = island.getIslandMembers(true);
				// For a disband, every member at click time is treated as leaving at once, with no
				// delay.
				players.forEach(s -> PlayerLeaveIsland(s.asOfflinePlayer(), island));
			}
		}
	}

	/**
	 * Undoes PlayerJoinIsland: takes 0.15 off the player's sell modifier while team 1 owns the
	 * island, and sets the player's crop value to 0. A modifier of 1.0 raised to 1.15 on join
	 * returns to 1.0 here.
	 */
	public void PlayerLeaveIsland(OfflinePlayer player, Island island) {
		if (WarzoneHandler.isOwnedByTeam(1, island.getUniqueId())) {
			PriceModifier mod = ShopGuiPlusApi.getPriceModifier(player.getPlayer(), PriceModifierActionType.SELL);
			mod.setModifier(mod.getModifier() - 0.15D);
		}
		islandUpgrade.setCropForPlayer(player, 0);
	}

	/**
	 * Raises the sell modifier by 0.15 while team 1 owns the island and copies the island's stored
	 * crop prices to the player; with no stored data for the island, the crop value is left as it
	 * was.
	 */
	public void PlayerJoinIsland(OfflinePlayer player, Island island) {
		if (WarzoneHandler.isOwnedByTeam(1, island.getUniqueId())) {
			PriceModifier mod = ShopGuiPlusApi.getPriceModifier(player.getPlayer(), PriceModifierActionType.SELL);
			mod.setModifier(mod.getModifier() + 0.15D);
		}
		if (IslandUpgradeHandler.datas.containsKey(island.getUniqueId())) {
			islandUpgrade.setCropForPlayer(player, IslandUpgradeHandler.datas.get(island.getUniqueId()).cropPrices);
		}
	}
}
