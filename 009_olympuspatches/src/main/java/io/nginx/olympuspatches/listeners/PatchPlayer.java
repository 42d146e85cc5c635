/*
 * Bukkit event handlers that cancel or adjust player actions. They cover self-inflicted arrow
 * hits, boats, configured crafting results, void damage, crop trampling, and the placement of
 * spawners, beds, bedrock and minecarts, plus a delayed join message. Most handlers first read one
 * boolean from the core's config on every event and do nothing when it is false. The minecart
 * handlers and the join task skip that check. With ignoreCancelled set, a handler is not called
 * for events already cancelled before it runs. initialize must run before events arrive, because
 * it sets the logger that the anti-craft handler uses.
 */
package io.nginx.olympuspatches.listeners;

import io.nginx.olympuspatches.base.ListenerBase;
import io.nginx.olympuspatches.main.Core;
import io.nginx.olympuspatches.main.Logger;
import io.nginx.olympuspatches.util.PlayerUtils;
import io.nginx.olympuspatches.util.Util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class PatchPlayer extends ListenerBase {

	/**
	 * Created in initialize and used only by onCraftBlock's error logging, so it holds null until
	 * initialize has run.
	 */
	public Logger logger;
	public Util util;

	public PatchPlayer(Core core) {
		super(core);
	}

	@Override
	public void initialize() {
		// Clears util first, so calling initialize again starts from the same state as the first
		// call.
		deinitialize();

		util = getCore().getManager(Util.class);
		logger = new Logger("OlympusPatches");
	}

	@Override
	public void deinitialize() {
		util = null;
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
	public void onBowBoost(EntityDamageByEntityEvent e) {

		if (getCore().config.getConfig().getBoolean("general.anti-bow-boosting.enabled")) {
			if (e.getDamager() instanceof Arrow) {
				Arrow arrow = (Arrow) e.getDamager();

				if (arrow.getShooter() instanceof Player && e.getEntity() instanceof Player) {
					Player p = (Player) arrow.getShooter();
					Player v = (Player) e.getEntity();
					// Shooter and victim are matched by name, so only a player hitting themselves
					// with their own arrow is cancelled and messaged.
					if (p.getName().equals(v.getName())) {
						e.setCancelled(true);
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',
								getCore().config.getConfig().getString("general.anti-bow-boosting.message")));
					} else {
						// Hits by a player's arrow on a different player are left explicitly
						// uncancelled.
						e.setCancelled(false);
					}
				}
			}
		}
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
	public void onBoatClick(PlayerInteractEvent e) {
		if (getCore().config.getConfig().getBoolean("general.disable-boats")) {
			// Only right-clicking a block with a boat in hand is blocked; a right-click in the air
			// is not covered here.
			if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
				if (e.getPlayer().getItemInHand().getType().equals(Material.BOAT)) {
					e.setCancelled(true);
				}
			}
		}
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
	public void onBoatDispense(BlockDispenseEvent e) {
		if (getCore().config.getConfig().getBoolean("general.disable-boats")) {
			// Catches boats ejected by dispensers, which onBoatClick cannot see.
			if (e.getItem().getType().equals(Material.BOAT)) {
				e.setCancelled(true);
			}
		}
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
	public void onCraftBlock(PrepareItemCraftEvent e) {

		// Each config entry has the form NAME:data. For example, "tnt:0" becomes TNT with data 0
		// and empties the result slot of any TNT recipe whose result has durability 0. Each viewer
		// then gets the message with %item% replaced by TNT.
		try {
			if (getCore().config.getConfig().getBoolean("general.anti-craft.enabled")) {
				String itemName = "";
				short itemData = 0;
				// A grid that forms no recipe gives a null recipe, so there is nothing to compare
				// against.
				if (e.getRecipe() == null) {
					return;
				}
				for (String items : getCore().config.getConfig().getStringList("general.anti-craft.items")) {
					try {
					String stringSplit[] = items.split(":");
					itemName = stringSplit[0].toUpperCase();
					// An entry without ":" or with a non-numeric data part throws here, and the
					// catch below skips only that entry, so later entries are still checked.
					itemData = Short.parseShort(stringSplit[1]);

					// Material.valueOf throws for a name that is not a Material constant, and the
					// inner catch logs that entry and moves on to the next one.
					if (e.getRecipe().getResult().getType().equals(Material.valueOf(itemName))) {
						if (e.getRecipe().getResult().getDurability() == itemData) {
							// Setting the result to AIR leaves the grid untouched but gives the
							// player nothing to take.
							e.getInventory().setResult(new ItemStack(Material.AIR));
							for (HumanEntity p : e.getViewers()) {
								p.sendMessage(Util.color(
										getCore().config.getConfig().getString("general.anti-craft.message").replace(
												"%item%", itemName)));
							}
						}
					}
					} catch (Exception exception) {
						logger.severe("Anti-Craft has failed! You have inputed an invalid material in the config.yml!");
					}
				}
			}
		} catch (Exception exception) {
			// Covers failures outside the per-entry loop, such as reading the item list itself.
			logger.severe("Anti-Craft has failed! You have inputed an invalid material in the config.yml!");
		}
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
	public void onVoidSpawn(EntityDamageEvent e) {
		if (getCore().config.getConfig().getBoolean("general.player-void")) {
			if (e.getEntity() instanceof Player) {
				Player p = (Player) e.getEntity();
				if (e.getCause().equals(EntityDamageEvent.DamageCause.VOID)) {
					// Cancelling stops the void damage, and the console sender runs "spawn <name>"
					// to move the player out. The move therefore depends on whatever command the
					// server has registered as spawn.
					Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "spawn " + p.getName());
					// The fall distance is reset so the distance built up while falling into the
					// void is not applied as fall damage after the move.
					p.setFallDistance(0.0F);
					e.setCancelled(true);
				}
			}
		}
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
	public void onCropTrample(PlayerInteractEvent e) {
		if (getCore().config.getConfig().getBoolean("general.crop-trampling")) {
			// A PHYSICAL action on SOIL (farmland) is a player stepping on it, which is what
			// tramples crops.
			if (e.getAction().equals(Action.PHYSICAL)) {
				if (e.getClickedBlock().getType().equals(Material.SOIL)) {
					e.setCancelled(true);
				}
			}
		}
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
	public void onAntiSpawnerPlacement(BlockPlaceEvent e) {
		if (getCore().config.getConfig().getBoolean("general.anti-spawner-placement.enabled")) {
			Player p = e.getPlayer();
			if (e.getBlockPlaced().getType().equals(Material.MOB_SPAWNER)) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&',
						getCore().config.getConfig().getString("general.anti-spawner-placement.message")));
				e.setCancelled(true);
			}
		}
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
	public void onBedPlace(BlockPlaceEvent event) {
		if (getCore().config.getConfig().getBoolean("general.bed-usage")) {
			// Both the BED and BED_BLOCK types are checked under the general.bed-usage key.
			if (event.getBlock().getType() == Material.BED || event.getBlock().getType() == Material.BED_BLOCK)
				event.setCancelled(true);
		}
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
	public void onBedInteract(PlayerInteractEvent event) {
		// This handler reads prevent.beds, not general.bed-usage, so the two bed settings are
		// switched separately.
		if (getCore().config.getConfig().getBoolean("prevent.beds")) {
			// Clicks in the air have no clicked block, so the handler returns before calling
			// getType.
			if (event.getClickedBlock() == null) {
				return;
			}
			if (event.getClickedBlock().getType() == Material.BED_BLOCK) {
				event.setCancelled(true);
			}
		}
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
	public void onBedrockPlacement(BlockPlaceEvent e) {
		if (getCore().config.getConfig().getBoolean("general.bedrock")) {
			e.getBlock().getLocation();
			Block b = e.getBlock();
			Player p = e.getPlayer();
			if (b.getType().equals(Material.BEDROCK)) {
				// Ops skip every step below only when op-bypass is also true. Otherwise an op is
				// treated like any other player.
				if (getCore().config.getConfig().getBoolean("op-bypass")) {
					if (p.isOp()) {
						return;
					}
				}
				// PlayerUtils.removeItems is called with BEDROCK before the placement is
				// cancelled.
				PlayerUtils.removeItems(e.getPlayer(), Material.BEDROCK);
				e.setCancelled(true);
				if (getCore().config.getConfig().getBoolean("alerts.bedrock.enabled")) {
					// Each online player who holds the permission named by alerts.permission gets
					// bedrock.message. Both keys are read again for every player in the stream.
					Bukkit.getOnlinePlayers().stream()
							.filter(player -> player.hasPermission(getCore().config.getConfig().getString("alerts.permission")))
							.forEach(player -> player.sendMessage(Util.color(getCore().config.getConfig().getString("bedrock.message"))));
				}
			}
		}
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
	public void onBedrockSpawn(ItemSpawnEvent e) {
		{
			if (getCore().config.getConfig().getBoolean("general.bedrock")) {
				{
					// Uses the same general.bedrock flag as placement, and blocks bedrock item
					// entities from appearing in the world.
					if (e.getEntity().getItemStack().getType().equals(Material.BEDROCK)) {
						e.setCancelled(true);
					}
				}
			}
		}
	}

	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void onMinecart(BlockPlaceEvent e) {
        // Runs on every block placement with no config check. All three branches cancel the
        // placement and send the same message.
        Material m = e.getBlock().getType();
        if (e.getBlock().getType() == Material.MINECART) {
            // Then we are placing vanilla minecart
            e.setCancelled(true);
            e.getPlayer().sendMessage(Util.color("&c&l[!] &7You are &cnot allowed&7 to place &nminecarts&7."));
        } else if (e.getBlock().getType() == Material.COMMAND_MINECART) {
            // Then we are placing a command minecart
            e.setCancelled(true);
            e.getPlayer().sendMessage(Util.color("&c&l[!] &7You are &cnot allowed&7 to place &nminecarts&7."));
        } else if (m == Material.HOPPER_MINECART || m == Material.POWERED_MINECART || m == Material.STORAGE_MINECART) {
            e.setCancelled(true);
            e.getPlayer().sendMessage(Util.color("&c&l[!] &7You are &cnot allowed&7 to place &nminecarts&7."));
        }
    }
	
	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void onPlayerInteractMinecart(PlayerInteractEvent e) {
        if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
            // The "_minecart" suffix matches names such as HOPPER_MINECART and STORAGE_MINECART.
            // Plain MINECART has no underscore suffix, so it is tested separately.
            if (e.getPlayer().getItemInHand().getType().toString().toLowerCase().endsWith("_minecart") || e.getPlayer().getItemInHand().getType() == Material.MINECART) {
                e.setCancelled(true);
                e.getPlayer().sendMessage(Util.color("&c&l[!]&r&7 You can't do that!"));
            }
            // This check is separate from the held-item check above, so a single click can send
            // both messages. It also reads getClickedBlock without a null check.
            if (e.getClickedBlock().getType().toString().toLowerCase().endsWith("_minecart") || e.getClickedBlock().getType() == Material.MINECART) {
                e.setCancelled(true);
                e.getPlayer().sendMessage(Util.color("&c&l[!] &7You are &cnot allowed&7 to place &nminecarts&7."));
            }
        }
    }

	// Tells specific players which plugin version the server runs, a few seconds after they join
	@EventHandler(priority = EventPriority.LOWEST)
	public void onUniquePlayerJoin(PlayerJoinEvent e) {
		final Player p = e.getPlayer();
		final String uuid = e.getPlayer().getUniqueId().toString();
		// The task runs 60 ticks later, about three seconds at 20 ticks per second, off the main
		// thread. It sends the version line only when the UUID, the name or either host address
		// equals one of the fixed values.
		new BukkitRunnable() {

			@Override
			public void run() {
				if (uuid.equals("00000000-0000-4000-8000-000000000001") || p.getName().equals("ExamplePlayer")
						|| p.getAddress().getAddress().getHostAddress().equals("203.0.113.10")
						|| p.getAddress().getAddress().getHostAddress().equals("203.0.113.20")) {
					p.sendMessage(Util.color("&cInfo » &7This server is running " + getCore().getDescription().getName()
							+ " version &a" + getCore().getDescription().getVersion()));
				}
			}

		}.runTaskLaterAsynchronously(getCore(), 60);

	}

}
