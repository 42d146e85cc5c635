/*
 * Builds a chest-style inventory that lists every stacked spawner on one island, given that
 * island's UUID as the second argument. It scans the shared StackerHandler.spawners map and merges
 * spawners into SpawnerInfo entries: upgraded spawners are grouped by their upgrade and plain ones
 * by mob type. Each entry becomes one item whose name shows the stacked count and whose lore shows
 * the total and per-spawner value. The items use a mob head from the static heads map when one
 * exists, and the inventory title carries the island name and the summed worth of all its
 * spawners.
 */
package com.obrozo.main;

import com.bgsoftware.superiorskyblock.api.SuperiorSkyblock;
import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;
import com.bgsoftware.superiorskyblock.api.commands.SuperiorCommand;
import com.bgsoftware.superiorskyblock.api.island.Island;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.obrozo.stacker.SpawnerStackableType;
import com.obrozo.stacker.StackedMobSpawner;
import com.obrozo.stacker.StackerHandler;

import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class IslandSpawnerCommand implements SuperiorCommand {

	@Override
	public List<String> getAliases() {
		return Arrays.asList("spawners");
	}

	@Override
	public String getPermission() {
		return "";
	}

	@Override
	public String getUsage(Locale locale) {
		return "spawners";
	}

	@Override
	public String getDescription(Locale locale) {
		return "Top list";
	}

	@Override
	public int getMinArgs() {
		// Min and max are both 2, so exactly two arguments reach execute; only args[1] is read, as
		// the island UUID, matching the "/is spawners <uuid>" line the top list runs on click.
		return 2;
	}

	@Override
	public int getMaxArgs() {
		return 2;
	}

	@Override
	public boolean canBeExecutedByConsole() {
		return false;
	}

	@Override
	public boolean displayCommand() {
		return false;
	}

	@Override
	public void execute(SuperiorSkyblock plugin, CommandSender sender, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players can use this command");
			return;
		}
		
		UUID islandid = null;
		// A missing or malformed UUID leaves islandid null, and the command then ends silently
		// with no message to the player.
		try {
			islandid = UUID.fromString(args[1]);
		} catch(Exception err) {}
		
		if(islandid == null) return;
		
		Island island = SuperiorSkyblockAPI.getGrid().getIslandByUUID(islandid);
		// A UUID that no longer names an island on the grid also ends the command without output.
		if(island == null) return;
		
		// Upgraded spawners are keyed by their upgrade object and plain ones by mob type, so each
		// key becomes exactly one inventory item.
		HashMap<SpawnerStackableType.SpawnerUpgrade, SpawnerInfo> upgrades = new HashMap<SpawnerStackableType.SpawnerUpgrade, SpawnerInfo>();
		HashMap<EntityType, SpawnerInfo> basics = new HashMap<EntityType, SpawnerInfo>();
		
		Collection<StackedMobSpawner> spawners = StackerHandler.spawners.values();
		long allWorth = 0;
		for(StackedMobSpawner spawner : spawners) {
			// Spawners with no island recorded cannot match the requested UUID, and skipping them
			// keeps equals from being called on null.
			if(spawner.island == null) continue;
			
			if(spawner.island.equals(islandid)) {
				if(spawner.currentUpgrade != null) {
					SpawnerStackableType stype = spawner.getType();
					
					// A repeated key only adds this spawner's stack size; the per-spawner cost and
					// label stay as built from the first spawner seen for that key.
					if(upgrades.containsKey(spawner.currentUpgrade)) {
						upgrades.get(spawner.currentUpgrade).amount += spawner.stackedAmount;
					} else {
						// The per-spawner cost is the upgrade price plus basicWorth(), and the
						// label appends the first word of the upgrade name, so an upgrade named
						// "Gold Tier" shows as "(Gold)"; PIG_ZOMBIE becomes "PIGZOMBIE".
						upgrades.put(spawner.currentUpgrade, new SpawnerInfo(spawner.stackedAmount, spawner.currentUpgrade.price + spawner.basicWorth(),
								ChatColor.YELLOW + "" + ChatColor.BOLD + stype.entityType.name().replaceAll("_", "").toUpperCase() + ChatColor.GOLD + "" + ChatColor.BOLD + " SPAWNER " + ChatColor.GRAY + "(" + spawner.currentUpgrade.name.split(" ")[0] + ChatColor.GRAY + ")",
								spawner.type));
					}
				} else {
					if(basics.containsKey(spawner.type)) {
						basics.get(spawner.type).amount += spawner.stackedAmount;
					} else {
						// Plain spawners cost only basicWorth() each and get no upgrade suffix in
						// their label.
						basics.put(spawner.type, new SpawnerInfo(spawner.stackedAmount, spawner.basicWorth(),
								ChatColor.YELLOW + "" + ChatColor.BOLD + spawner.type.name().replaceAll("_", "").toUpperCase() + ChatColor.GOLD + "" + ChatColor.BOLD + " SPAWNER",
								spawner.type));
					}
				}
				
				// The title total comes from each spawner's own getWorth(), summed independently
				// of the per-item values shown in the lore.
				allWorth += spawner.getWorth();
			}
		}
		
		// Upgraded groups take the first slots and plain ones follow; order within each group is
		// whatever the HashMap iteration yields.
		ArrayList<SpawnerInfo> spawnerInfo = new ArrayList<SpawnerInfo>();
		spawnerInfo.addAll(upgrades.values());
		spawnerInfo.addAll(basics.values());
		
		// The row count is rounded up so every entry fits: 10 entries give ceil(10/9) = 2 rows, an
		// 18-slot inventory.
		Inventory finalInv = Bukkit.createInventory(null, 9 * ((int)Math.ceil(((float)((float)spawnerInfo.size()) / 9f))),
				ChatColor.MAGIC + "" + ChatColor.YELLOW + "" + ChatColor.GRAY + island.getName() + " $" + truncateNumber(allWorth));
		
		for(int i = 0; i < spawnerInfo.size(); i++) {
			SpawnerInfo info = spawnerInfo.get(i);
			
			// The cached head is cloned so renaming it here does not alter the shared template in
			// heads; mob types without a head fall back to a spawner block.
			ItemStack itm = heads.containsKey(info.type) ? heads.get(info.type).clone() : new ItemStack(Material.MOB_SPAWNER);
			ItemMeta meta = itm.getItemMeta();
			// The display name appends the merged count, for example "... SPAWNER (12x)".
			meta.setDisplayName(info.name + " " + ChatColor.DARK_GRAY + "(" + ChatColor.GRAY + info.amount + ChatColor.DARK_GRAY + "x)");
			// Both factors are widened to long before multiplying, so 5 spawners at 200,000 each
			// show "$1,000,000 ($200,000 ea)".
			meta.setLore(Arrays.asList(
					"",
					ChatColor.GOLD + "" + ChatColor.BOLD + " » " + ChatColor.YELLOW + "" + ChatColor.BOLD + "VALUE" + ChatColor.GRAY + ": $" + ChatColor.WHITE + seperateThousands(((long)info.amount) * ((long)info.eachCost)) + ChatColor.GRAY + " ($" + seperateThousands(info.eachCost) + " ea)"
					));
			itm.setItemMeta(meta);
			
			// Slot i matches list index i, filling the inventory from the top-left with no gaps.
			finalInv.setItem(i, itm);
		}
		
		((Player)sender).openInventory(finalInv);
	}
	
	int iCount = 0;
	
	/**
	 * Holds one inventory row's data: merged stack count, value of a single spawner, the colored
	 * label, and the mob type used to look up a head.
	 */
	public class SpawnerInfo {
		public int amount;
		public long eachCost;
		public String name;
		public EntityType type;
		
		public SpawnerInfo(int amount, long eachCost, String name, EntityType type) {
			this.amount = amount;
			this.eachCost = eachCost;
			this.name = name;
			this.type = type;
		}
	}
	
	/**
	 * Formats with US grouping regardless of server locale, so 1234567 becomes "1,234,567".
	 */
	public String seperateThousands(long num) {
		return (NumberFormat.getNumberInstance(Locale.US).format(num));
	}
	
	/**
	 * Below one million the full grouped number is shown; from a million to just under a trillion
	 * a two-decimal M or B suffix is used; anything larger is printed as plain digits.
	 */
	public String truncateNumber(long num) {
		if(num < 1000000) {
			return seperateThousands(num);
		}
		long million = 1000000L;
		long billion = 1000000000L;
		long trillion = 1000000000000L;
		
		String label = ""; //label part

		if(num >= million && num < billion) {
			label = "M"; // set label to M, for millions
			float fraction = calculateFraction(num, million );
			return String.format("%.2f%s", fraction, label);
		}
		if(num >= billion && num < trillion) {
			label = "B"; // set label to B, for billions
			float fraction = calculateFraction(num, billion );
			return String.format("%.2f%s", fraction, label);
		}
		return Long.toString(num);
	}
	 /**
	  * Rounds n/d to the nearest tenth using integer math: 1,234,567 over one million gives
	  * (12,345,670 + 500,000) / 1,000,000 = 12, returned as 1.2 and shown as "1.20M".
	  */
	 public float calculateFraction(long n, long d) {

		    // multiply by 10 and add half the divisor so the
		    // division rounds to the nearest tenth
		    long result = (n * 10 + (d / 2)) / d;

		    return result * 0.1f;
		}
	 
	 public static class WorthProfile {
			public UUID island;
			public int worth;
			public HashMap<EntityType, Integer> spawnerCounts = new HashMap<>();
			
			public WorthProfile(UUID island, int worth) {
				this.island = island;
				this.worth = worth;
			}
		}

	@Override
	public List<String> tabComplete(SuperiorSkyblock plugin, CommandSender sender, String[] args) {
		return null;
	}
	
	/**
	 * Maps a mob type to a prepared player-head item; it is filled once by the static block at
	 * class load and only read afterwards.
	 */
	static HashMap<EntityType, ItemStack> heads = new HashMap<>();
	
	static {
		// Heads are registered for a fixed list of mob types, each with its own texture value; any
		// type not listed falls back to the spawner block in execute.
		addSkull(EntityType.CHICKEN, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMTYzODQ2OWE1OTljZWVmNzIwNzUzNzYwMzI0OGE5YWIxMWZmNTkxZmQzNzhiZWE0NzM1YjM0NmE3ZmFlODkzIn19fQ==");
		addSkull(EntityType.COW, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNWQ2YzZlZGE5NDJmN2Y1ZjcxYzMxNjFjNzMwNmY0YWVkMzA3ZDgyODk1ZjlkMmIwN2FiNDUyNTcxOGVkYzUifX19");
		addSkull(EntityType.CREEPER, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZjQyNTQ4MzhjMzNlYTIyN2ZmY2EyMjNkZGRhYWJmZTBiMDIxNWY3MGRhNjQ5ZTk0NDQ3N2Y0NDM3MGNhNjk1MiJ9fX0=");
		addSkull(EntityType.ENDERMAN, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvN2E1OWJiMGE3YTMyOTY1YjNkOTBkOGVhZmE4OTlkMTgzNWY0MjQ1MDllYWRkNGU2YjcwOWFkYTUwYjljZiJ9fX0=");
		addSkull(EntityType.PIG, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNjIxNjY4ZWY3Y2I3OWRkOWMyMmNlM2QxZjNmNGNiNmUyNTU5ODkzYjZkZjRhNDY5NTE0ZTY2N2MxNmFhNCJ9fX0=");
		addSkull(EntityType.PIG_ZOMBIE, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNzRlOWM2ZTk4NTgyZmZkOGZmOGZlYjMzMjJjZDE4NDljNDNmYjE2YjE1OGFiYjExY2E3YjQyZWRhNzc0M2ViIn19fQ==");
		addSkull(EntityType.SHEEP, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZjMxZjljY2M2YjNlMzJlY2YxM2I4YTExYWMyOWNkMzNkMThjOTVmYzczZGI4YTY2YzVkNjU3Y2NiOGJlNzAifX19");
		addSkull(EntityType.SILVERFISH, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZGE5MWRhYjgzOTFhZjVmZGE1NGFjZDJjMGIxOGZiZDgxOWI4NjVlMWE4ZjFkNjIzODEzZmE3NjFlOTI0NTQwIn19fQ==");
		addSkull(EntityType.SKELETON, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMzAxMjY4ZTljNDkyZGExZjBkODgyNzFjYjQ5MmE0YjMwMjM5NWY1MTVhN2JiZjc3ZjRhMjBiOTVmYzAyZWIyIn19fQ==");
		addSkull(EntityType.SPIDER, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvY2Q1NDE1NDFkYWFmZjUwODk2Y2QyNThiZGJkZDRjZjgwYzNiYTgxNjczNTcyNjA3OGJmZTM5MzkyN2U1N2YxIn19fQ==");
		addSkull(EntityType.WOLF, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNjlkMWQzMTEzZWM0M2FjMjk2MWRkNTlmMjgxNzVmYjQ3MTg4NzNjNmM0NDhkZmNhODcyMjMxN2Q2NyJ9fX0=");
		addSkull(EntityType.ZOMBIE, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNTZmYzg1NGJiODRjZjRiNzY5NzI5Nzk3M2UwMmI3OWJjMTA2OTg0NjBiNTFhNjM5YzYwZTVlNDE3NzM0ZTExIn19fQ==");
		addSkull(EntityType.BLAZE, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYjc4ZWYyZTRjZjJjNDFhMmQxNGJmZGU5Y2FmZjEwMjE5ZjViMWJmNWIzNWE0OWViNTFjNjQ2Nzg4MmNiNWYwIn19fQ==");
		addSkull(EntityType.CAVE_SPIDER, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNDE2NDVkZmQ3N2QwOTkyMzEwN2IzNDk2ZTk0ZWViNWMzMDMyOWY5N2VmYzk2ZWQ3NmUyMjZlOTgyMjQifX19");
	}
	
	/**
	 * Creates a player-head item (SKULL_ITEM with data value 3) whose profile carries the given
	 * value as its "textures" property, then stores it under the mob type.
	 */
	static void addSkull(EntityType type, String textureURI) {
		ItemStack is = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
	    SkullMeta isMeta = (SkullMeta) is.getItemMeta();
	    // A random profile UUID is used because the head only needs to show the texture, not match
	    // a real player.
	    GameProfile profile = new GameProfile(UUID.randomUUID(), null);
	    profile.getProperties().put("textures", new Property("textures", textureURI));
	    Field profileField = null;
	    try {
	      // The profile is written straight into the meta's declared "profile" field by
	      // reflection, which is why the field is made accessible first.
	      profileField = isMeta.getClass().getDeclaredField("profile");
	      profileField.setAccessible(true);
	      profileField.set(isMeta, profile);
	    }
	    catch (IllegalArgumentException | NoSuchFieldException | SecurityException | IllegalAccessException error) {
	      // On failure the stack trace is printed and the plain, untextured head is still stored
	      // for this type.
	      error.printStackTrace();
	    }
	    is.setItemMeta(isMeta);
	    heads.put(type, is);
	}

}
