/*
 * Turns beacons placed from a special item into MobBeacon objects, keyed by their block, and saves
 * them to beacons.json in the plugin data folder. The constructor registers the givebeacon command
 * and the event listeners, then reloads saved beacons. onDisable writes the beacons map back to
 * the file. Placing the item adds an entry, right-clicking the block opens its inventory, and
 * breaking it drops the contents and removes the entry. Click and drag handlers on the "Mob Beacon
 * Inventory" let only slots 2 and 5 accept the matching warzone block items.
 */
package com.obrozo.mobbeacon;

import com.google.gson.internal.LinkedTreeMap;
import com.obrozo.main.Main;
import com.obrozo.warzoneblock.WarzoneHandler;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MobBeaconHandler implements CommandExecutor, Listener {

	public Main plugin;

	public MobBeaconHandler(Main plugin) {
		this.plugin = plugin;
		plugin.getCommand("givebeacon").setExecutor(this);
		Bukkit.getPluginManager().registerEvents(this, plugin);
		// A missing file throws FileNotFoundException, which is an IOException, so it is caught
		// silently and the server starts with no beacons.
		try (FileReader reader = new FileReader(plugin.getDataFolder().getAbsolutePath() + "/beacons.json")) {
			// The raw ArrayList type makes Gson build each entry as a LinkedTreeMap and every
			// number as a Double, which is why the counts below are cast through double to int.
			ArrayList<Map<String, Object>> datas = Main.gson.fromJson(reader, new ArrayList<Map<String, Object>>().getClass());
			if (datas != null) datas.forEach((data) -> {
				Location location = Location.deserialize((LinkedTreeMap<String, Object>) data.get("location"));
				MobBeacon beacon = new MobBeacon(location.getBlock());
				beacon.enchantedWarzoneBlocksIn = (int) (double) data.get("enchantedBlocksIn");
				beacon.warzoneBlocksIn = (int) (double) data.get("warzoneBlocksIn");
				// The island keeps the bonus of a tier unlocked before the restart, so it is not added again.
				beacon.firstEnabled = beacon.warzoneBlocksIn >= 64;
				// The enchanted tier is handled the same way as the first tier above.
				beacon.secondEnabled = beacon.enchantedWarzoneBlocksIn >= 64;
				// Stored counts are written back as stacks in slot 2 (warzone blocks) and slot 5
				// (enchanted blocks); a count of 0 leaves the slot empty.
				int blockCount = (int) (double) data.get("warzoneBlocks");
				ItemStack toAddItemStack = WarzoneHandler.warzoneBlocks.clone();
				toAddItemStack.setAmount(blockCount);
				if(blockCount > 0) beacon.inventory.setItem(2, toAddItemStack);
				blockCount = (int) (double) data.get("enchantedBlocks");
				toAddItemStack = WarzoneHandler.enchantedWarzoneBlock.clone();
				toAddItemStack.setAmount(blockCount);
				if(blockCount > 0) beacon.inventory.setItem(5, toAddItemStack);
				beacons.put(beacon.block, beacon);
			});
		} catch (IOException e) {}
	}
	
	public void onDisable() {
		File beaconFile = new File(plugin.getDataFolder().getAbsolutePath() + "/beacons.json");
		if(!beaconFile.exists()) {
			try {
				beaconFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			ArrayList<HashMap<String, Object>> values = new ArrayList<HashMap<String, Object>>();
			for(MobBeacon beacon : beacons.values()) {
				HashMap<String, Object> value = new HashMap<String, Object>();
				// The keys written here must match the ones the constructor reads;
				// "enchantedBlocks" holds the stored stack and "enchantedBlocksIn" holds the
				// amount already put in.
				value.put("location", beacon.block.getLocation().serialize());
				value.put("warzoneBlocks", beacon.getWarzoneBlocks());
				value.put("warzoneBlocksIn", beacon.warzoneBlocksIn);
				value.put("enchantedBlocks", beacon.getEnchantedWarzoneBlocks());
				value.put("enchantedBlocksIn", beacon.enchantedWarzoneBlocksIn);
				values.add(value);
			}
			// Each save rewrites the whole file from the beacons map.
			FileWriter writer = new FileWriter(plugin.getDataFolder().getAbsolutePath() + "/beacons.json");
			Main.gson.toJson(values, writer);
			writer.flush();
			writer.close();
		}catch(IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Template for the placeable item; other code recognises it by comparing item meta, so the
	 * name, enchant and flag set below together identify it.
	 */
	static ItemStack mobBeacon = new ItemStack(Material.BEACON, 1);
	
	static {
		// The enchant gives the item a glow, and HIDE_ENCHANTS hides it from the tooltip.
		ItemMeta meta = mobBeacon.getItemMeta();
		meta.setDisplayName(ChatColor.AQUA + "" + ChatColor.BOLD + "Mob Beacon");
		meta.addEnchant(Enchantment.ARROW_FIRE, 1, true); // dummy enchant
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		mobBeacon.setItemMeta(meta);
	}
	
	/**
	 * Shared by every handler: placing adds an entry, breaking removes one, and right-clicks and
	 * saving read from it.
	 */
	HashMap<Block, MobBeacon> beacons = new HashMap<Block, MobBeacon>();
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onBlockPlace(BlockPlaceEvent e) {
		// HIGHEST priority with this check means a placement cancelled by an earlier listener
		// never becomes a beacon.
		if(e.isCancelled()) return;
		// A plain beacon or a renamed one fails this check because its meta lacks the hidden
		// enchant.
		if(e.getItemInHand() == null || !e.getItemInHand().hasItemMeta() || !e.getItemInHand().getItemMeta().equals(mobBeacon.getItemMeta())) return;
		e.getPlayer().sendMessage(ChatColor.GREEN + "Mob Beacon has been placed");
		MobBeacon beacon = new MobBeacon(e.getBlockPlaced());
		beacons.put(e.getBlockPlaced(), beacon);
	}
	
	@EventHandler
	public void onInventoryClickEvent(InventoryClickEvent e) {
		// Clicks outside the window have no clicked inventory.
		if(e.getClickedInventory() == null) return;
		// The beacon inventory is recognised only by its title, compared without regard to case.
		if(e.getWhoClicked().getOpenInventory() == null || e.getWhoClicked().getOpenInventory().getTopInventory() == null || !e.getWhoClicked().getOpenInventory().getTopInventory().getName().equalsIgnoreCase("Mob Beacon Inventory")) return;
		if(e.getClickedInventory().equals(e.getWhoClicked().getOpenInventory().getTopInventory())) {
			// Inside the beacon inventory, every slot except 2 and 5 is locked.
			if(!((e.getSlot() == 2) || (e.getSlot() == 5))) {
				e.setCancelled(true);
				e.setResult(Event.Result.DENY);
				System.out.println("asjfhasjkf");
				return;
			}
			// Shift-clicking out of slot 2 or 5 is allowed. Any other action needs a cursor item
			// matching the slot, so clicking slot 2 with an empty cursor is denied.
			if(e.getAction() != InventoryAction.MOVE_TO_OTHER_INVENTORY) {
				ItemStack itemPlacing = e.getCursor();
				if(itemPlacing == null || itemPlacing.getType() == Material.AIR || !itemPlacing.hasItemMeta() || !itemPlacing.getItemMeta().equals((e.getSlot() == 2 ? WarzoneHandler.warzoneBlocks : WarzoneHandler.enchantedWarzoneBlock).getItemMeta())) {
					System.out.println(String.valueOf(itemPlacing));
					e.setCancelled(true);
					e.setResult(Event.Result.DENY);
					return;
				}
			}
		}else {
			// In the player's own inventory only shift-clicks are blocked, so items can reach
			// slots 2 and 5 only from the cursor.
			if(e.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY) {
				e.setCancelled(true);
				System.out.println("asjfhasjkf2");
				e.setResult(Event.Result.DENY);
			}
		}
		// Runs only for clicks that were not denied, and calls getInventory on the beacon whose
		// inventory is open.
		beacons.values().forEach(f -> {
			if(f.inventory.equals(e.getWhoClicked().getOpenInventory().getTopInventory())) {
				f.getInventory();
			}
		});
	}
	
	@EventHandler
	public void onInventoryDragEvent(InventoryDragEvent e) {
		if(e.getWhoClicked().getOpenInventory() == null || e.getWhoClicked().getOpenInventory().getTopInventory() == null || !e.getWhoClicked().getOpenInventory().getTopInventory().getName().equalsIgnoreCase("Mob Beacon Inventory")) return;
		// Raw slots below 9 are taken to be in the beacon inventory and the rest in the player's
		// inventory.
		boolean foundLowerThenNine = false;
		for(Integer rawSlot : e.getRawSlots()) {
			if(rawSlot < 9) {
				foundLowerThenNine = true;
				break;
			}
		}
		// A drag that spreads over several slots and touches the beacon inventory is rejected. For
		// example, raw slots {2, 12} are cancelled, while {12, 13} are allowed.
		if(e.getRawSlots().size() != 1 && foundLowerThenNine) {
			e.setCancelled(true);
			e.setResult(Event.Result.DENY);
			return;
		}
		
		// After the check above, a drag that reaches the beacon inventory covers exactly one slot.
		// That slot must be 2 or 5.
		for(Integer rawSlot : e.getRawSlots()) {
			if(!((rawSlot == 2) || (rawSlot == 5)))
				// the user is dragging and we want to allow this to work with players inventory
				if(rawSlot >= 9) break;
				else  {
					e.setCancelled(true);
					e.setResult(Event.Result.DENY);
					return;
				}
		}
		if(foundLowerThenNine) {
			ItemStack itemPlacing = e.getCursor();
			// A drag into slot 2 must carry warzone blocks; a drag into any other slot must carry
			// enchanted blocks.
			if(itemPlacing == null || itemPlacing.getType() == Material.AIR || !itemPlacing.hasItemMeta() || !itemPlacing.getItemMeta().equals((e.getRawSlots().contains(2) ? WarzoneHandler.warzoneBlocks : WarzoneHandler.enchantedWarzoneBlock).getItemMeta())) {
				e.setCancelled(true);
				e.setResult(Event.Result.DENY);
				return;
			}
		};
		beacons.values().forEach(f -> {
			if(f.inventory.equals(e.getWhoClicked().getOpenInventory().getTopInventory())) {
				f.getInventory();
			}
		});
	}
	
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onBlockBreak(BlockBreakEvent e) {
		if(e.isCancelled()) return;
		if(beacons.containsKey(e.getBlock())) {
			// The entry is removed before onRemove runs, so the beacon is no longer reachable
			// through the map.
			MobBeacon beacon = beacons.get(e.getBlock());
			beacons.remove(e.getBlock());
			beacon.onRemove();
			// The beacon item is dropped at the centre of the block.
			e.getBlock().getWorld().dropItem(e.getBlock().getLocation().add(0.5, 0.5, 0.5), mobBeacon.clone());
			// Slots 2 and 5 hold the blocks put in, or a barrier once their tier is full.
			for(int i : new int[] {2, 5}) {
				ItemStack itemStack = beacon.inventory.getItem(i);
				if(itemStack != null && itemStack.getType() != Material.AIR && itemStack.getType() != Material.BARRIER) {
					e.getBlock().getWorld().dropItem(e.getBlock().getLocation().add(0.5, 0.5, 0.5), itemStack);
				}
			}
			e.getBlock().setType(Material.AIR);
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onRightClickBlock(PlayerInteractEvent e) {
		if(e.getClickedBlock() == null || e.isCancelled()) return;
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if(!beacons.containsKey(e.getClickedBlock())) return;
			MobBeacon beacon = beacons.get(e.getClickedBlock());
			// Cancelling the event stops the normal beacon screen from opening after the custom
			// inventory.
			e.getPlayer().openInventory(beacon.getInventory());
			e.setCancelled(true);
		}
	}
	
	@Override
	public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
		// Returning false makes Bukkit show the command's usage message.
		if(!commandSender.hasPermission("olympus.mobbeacon.give")) return false;
		if(args.length == 0 && !(commandSender instanceof Player)) {
			commandSender.sendMessage(ChatColor.RED + "Only players can execute this command");
			return true;
		}
		Player toPlayer = null;
		if(args.length == 0)  {toPlayer = (Player) commandSender;}
		else toPlayer = Bukkit.getPlayer(args[0]);
		if(toPlayer == null) {
			commandSender.sendMessage(ChatColor.RED + "Player not found");
			return true;
		}
		toPlayer.getInventory().addItem(mobBeacon.clone());
		return true;
	}
	
}
