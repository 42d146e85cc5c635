/*
 * Gives tools and weapons upgradable attribute levels, stored as integer NBT tags named
 * "upgradableattribute.<constant>" and mirrored into lore by RefreshUpgradableItemStat. The
 * /upgrade and /prestige commands open chest menus that are told apart by their title.
 * onInventoryClick reads the held item, charges tokens (CurrencyHandler) or mob coins
 * (MobTokensAPI), and puts a rebuilt copy back in the hand. Weapon behaviour follows the SwordID
 * level: 0, 1 and 2 get the Zeus, Poseidon and Hades names and their own hit, kill and death
 * effects. Every cast is registered in the hooks map by onFish, a 10-tick repeating task schedules
 * a bite once the hook is in water, and a reel only counts within two seconds of that bite.
 */
package com.obrozo.upgradeableitems;

import com.obrozo.RomanNumber;
import com.obrozo.armors.ArmorHandler;
import com.obrozo.armors.ArmorTypes;
import com.obrozo.endrealmplugin.Rarity;
import com.obrozo.items.ItemData;
import com.obrozo.main.Main;
import com.obrozo.pets.Pet;
import com.obrozo.satchels.Satchel;
import com.obrozo.satchels.SatchelHandler;
import com.obrozo.stacker.StackedMob;
import com.obrozo.stacker.StackerHandler;
import com.obrozo.token.CurrencyHandler;
import com.obrozo.token.PlayerCurrencyInventory;
import com.obrozo.warzoneblock.WarzoneHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Random;
import java.util.UUID;

import me.brarania.mobtokens.api.MobTokensAPI;

import net.minecraft.server.v1_8_R3.EntityFishingHook;
import net.minecraft.server.v1_8_R3.NBTTagCompound;
import net.minecraft.server.v1_8_R3.NBTTagInt;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftItem;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event.Result;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerFishEvent.State;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * One instance is both the executor of four commands and an event listener, so all handlers and
 * the scheduled tasks share its hooks map.
 */
public class UpgradeableHandler implements CommandExecutor, Listener{

	/**
	 * Owning plugin; it owns the command executors, the listener registration and every task
	 * scheduled here.
	 */
	Main plugin;
	/**
	 * Field initialisers such as hooks run before this body, so the repeating task started here
	 * can read the map at once.
	 */
	public UpgradeableHandler(Main plugin){
		this.plugin = plugin;
		this.plugin.getCommand("giveupgradeable").setExecutor(this);
		this.plugin.getCommand("setrarity").setExecutor(this);
		this.plugin.getCommand("upgrade").setExecutor(this);
		this.plugin.getCommand("prestige").setExecutor(this);
		Bukkit.getPluginManager().registerEvents(this, plugin);

		// Runs every 10 ticks (half a second) after a 10-tick delay and gives each tracked cast at
		// most one scheduled bite.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, () -> {
			hooks.values().forEach(hook ->{
				// A hook already set, never attached or already despawned is skipped, so a bite is
				// only timed once per cast.
				if(hook.set || hook.hook == null || hook.hook.isDead())
					return;
				Block block = hook.hook.getLocation().getBlock();
				if(block != null && block.getType().name().contains("WATER")){
					hook.set = true;
					// The base of 300 makes the delay below equal to the raw roll; each
					// upgradable-rod level of Clear takes 2 off, so the wait shrinks by 2/300 per
					// level.
					float speedMultiplier = 300;
					ItemStack item = hook.player.getItemInHand();
					if(item.getType() == Material.FISHING_ROD && IsUpgradable(item)){
						int lvl = GetItemStats(item).get(UpgradableAttribute.Clear);
						if(lvl != 0)
							speedMultiplier -= lvl * 2;
					}
					// The roll is 100 to 599, so with no upgrade the wait is 100 to 599 ticks.
					// Example: a roll of 200 plus 100 gives 300/300*300 = 300 ticks (15 s); with
					// Clear level 3 the multiplier is 294 and the wait is 294 ticks.
					int ticks = Math.round((random.nextInt(500) + 100) / 300f * speedMultiplier);
					// Converts the tick delay to wall-clock milliseconds at 50 ms per tick; onFish
					// compares the reel time against this value.
					hook.hookTime = new Date().getTime() + ticks * 50;
					// The task ID is kept so that a recast or a quit can cancel the pending title
					// before it fires.
					hook.runnableID  = Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> {
						hook.player.sendTitle(ChatColor.RED + "You've caught something!!", ChatColor.RED + "Right click to pull it");
					}, ticks);
				}
			});
		}, 10, 10);
	}
	
	/**
	 * Handles three menus, chosen by the title of the top inventory: the satchel confirmation,
	 * "Upgrade Item" and "Prestige this item?". Every click in them is cancelled, and the held
	 * item is always what gets changed.
	 */
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e){
		if(e.getClickedInventory() != null
				&& e.getWhoClicked().getOpenInventory() != null 
				&& e.getWhoClicked().getOpenInventory().getTopInventory() != null
				&& e.getWhoClicked().getOpenInventory().getTopInventory().getName().startsWith(ChatColor.GREEN + "Upgrade Satchel:")){
			// Denying and cancelling keeps the player from taking or moving any pane or preview
			// item in the menu.
			e.setResult(Result.DENY);
			e.setCancelled(true);
			// Only clicks in the 9-slot menu act. /upgrade lays it out as "No" panes in slots 0-3,
			// the satchel in 4 and "Yes" panes in 5-8; slot 4 itself does nothing.
			if(e.getClickedInventory().equals(e.getWhoClicked().getOpenInventory().getTopInventory())){
				if(e.getSlot() < 4){
					e.getWhoClicked().closeInventory();
				}
				else if(e.getSlot() > 4){
					// The satchel is found again from the satchel_uuid tag on the held item rather
					// than from the menu, so a changed hand item decides what is upgraded.
					PlayerCurrencyInventory inv = CurrencyHandler.Get((Player)e.getWhoClicked());
					ItemStack itemInHand = e.getWhoClicked().getItemInHand();
					net.minecraft.server.v1_8_R3.ItemStack nmsStack = CraftItemStack.asNMSCopy(itemInHand);
					if(nmsStack.hasTag()){
						NBTTagCompound compounds = nmsStack.getTag();
						if(compounds.hasKey("satchel_uuid")){
							UUID uuid = UUID.fromString(compounds.getString("satchel_uuid"));
							if(SatchelHandler.satchels.containsKey(uuid)){
								Satchel satchel = SatchelHandler.satchels.get(uuid);
								// Price is level times multiplier. Example: level 3 with a
								// multiplier of 1000 costs 3000 tokens, and a player with 2500 is
								// told 500 more are needed.
								if(inv.tokenCount < satchel.level * satchel.getMultiplier()){
									e.getWhoClicked().sendMessage(ChatColor.RED + "You need " +
											(satchel.level * satchel.getMultiplier() - inv.tokenCount) + " more tokens to upgrade this satchel");
									e.getWhoClicked().closeInventory();
									return;
								}
								else{
									// Tokens are taken before the level rises, and the hand item
									// is replaced with a freshly built satchel stack that carries
									// the new level.
									inv.tokenCount -= satchel.level * satchel.getMultiplier();
									satchel.level++;
									// The menu stays open after a purchase, so further "Yes"
									// clicks keep buying levels at the new price while the title
									// still shows the old one.
									e.getWhoClicked().setItemInHand(satchel.createItemStack());
									return;
								}
							}
						}
					}
					// Reached when the held item has no tag, no satchel_uuid or an unknown UUID;
					// the menu is simply closed.
					e.getWhoClicked().closeInventory();
				}
			}
			return;
		}
		
		// "Upgrade Item" menu built by OpenUpgradeMenu; the comparison ignores case but includes
		// the gray colour code.
		if(e.getClickedInventory() != null
				&& e.getWhoClicked().getOpenInventory() != null 
				&& e.getWhoClicked().getOpenInventory().getTopInventory() != null
				&& e.getWhoClicked().getOpenInventory().getTopInventory().getName().equalsIgnoreCase(ChatColor.GRAY + "Upgrade Item")){
			e.setResult(Result.DENY);
			e.setCancelled(true);
			
			// Clicks in the player's own inventory below the menu are cancelled above but
			// otherwise ignored.
			if(!e.getClickedInventory().getName().equalsIgnoreCase(ChatColor.GRAY + "Upgrade Item"))
				return;
			
			ItemStack stack = e.getWhoClicked().getItemInHand();
			if(stack == null)
				return;
			
			// GetItemStats below fills every attribute with a value, so the unboxed get calls that
			// follow never meet a missing key.
			if(!IsUpgradable(stack))
				return;
			
			int slot = e.getSlot();
			// Attribute buttons sit at slot 10+2i, so (slot-9)/2 recovers i. Example: slot 14
			// gives 5/2 = 2; slot 13 also gives 2, but the odd-offset check further down rejects
			// it.
			int index = (slot - 9) / 2;
			HashMap<UpgradableAttribute, Integer> values = GetItemStats(stack);
			int swordID = values.get(UpgradableAttribute.SwordID);

			// Weapon branch: any sword, or an axe with SwordID 1; such an axe is handled as weapon
			// ID 0 from here on.
			if(stack.getType().name().contains("SWORD") ||
					(stack.getType().name().contains("AXE") && swordID == 1)){

				if(stack.getType().name().contains("AXE"))
					swordID = 0;

				// Slot 16 only holds the nether star when OpenUpgradeMenu put it there, and the
				// purchase is only offered for weapon IDs 0 and 1.
				if(swordID != 2 && e.getSlot() == 16 &&
						e.getCurrentItem() != null && e.getCurrentItem().getType() == Material.NETHER_STAR){
					PlayerCurrencyInventory curr = CurrencyHandler.Get((Player)e.getWhoClicked());
					// Custom above 0 means the special power is already bought, so a second click
					// falls through to the return without charging.
					if(values.get(UpgradableAttribute.Custom) == 0 && stack.hasItemMeta()){
						ItemMeta meta = stack.getItemMeta();

						if(!meta.hasLore())
							return;

						// The last lore line holds the hit counter; stripping the light-purple and
						// dark-purple codes and then every section sign leaves its digits for
						// Long.parseLong.
						String lastLore = meta.getLore().get(meta.getLore().size() - 1);
						String lastLevel = lastLore.replaceAll(ChatColor.LIGHT_PURPLE + "" + ChatColor.DARK_PURPLE, "");
						lastLevel = lastLevel.replaceAll("§", "");
						// A counter below 5 ends the click silently with nothing charged.
						long level = Long.parseLong(lastLevel);
						if(level < 5)
							return;

						int mobCoinCount = MobTokensAPI.getMobTokens((Player) e.getWhoClicked());

						// Weapon ID 0 pays 5,000,000 tokens and ID 1 pays 750,000 mob coins, the
						// same prices printed in zeusArgs and poseidonArgs.
						if((swordID == 0 && curr.tokenCount < 5000000) ||
								(swordID == 1 && mobCoinCount < 750000)){
							((Player)e.getWhoClicked()).sendMessage(ChatColor.RED + "You don't have enough " + (swordID == 0 ? "tokens" : "mob coins") + ", you need " +
									ChatColor.BOLD + ((swordID == 0 ? 5000000 : 750000) - (swordID == 0 ? curr.tokenCount : mobCoinCount)) +
									ChatColor.RED + " more.");
						}
						else{
							if(swordID == 0)
								curr.tokenCount-= 5000000;
							if(swordID == 1)
								MobTokensAPI.removeMobTokens((Player) e.getWhoClicked(), 750000);
							// SetItemStat returns a new stack with Custom set to 1 and lore
							// rebuilt, which adds the "Enchanced" line.
							e.getWhoClicked().setItemInHand(SetItemStat(stack, UpgradableAttribute.Custom, 1));
							e.getWhoClicked().closeInventory();
							e.getWhoClicked().sendMessage(ChatColor.GREEN + "Successfully enchained your item!");
						}
					}
					return;
				}
				else if(e.getSlot() != 13)
					return;

				// Clear is the weapon's upgrade level: ID 0 caps at 10 and IDs 1 and 2 at 5; a
				// capped weapon ignores the click.
				int currLevel = values.get(UpgradableAttribute.Clear);
				int maxLevel = swordID == 0 ? 10 :
					(swordID == 1 ? 5 : 5);

				if(currLevel >= maxLevel)
					return;

				// ID 1 costs 200,000 mob coins per level; IDs 0 and 2 cost 2,000,000 tokens.
				int cost = swordID == 1 ? 200000 : 2000000;
				PlayerCurrencyInventory curr = CurrencyHandler.Get((Player)e.getWhoClicked());
				int mobCoinCount = MobTokensAPI.getMobTokens((Player) e.getWhoClicked());
				// The currency tested matches the one charged below: mob coins for ID 1, tokens
				// for every other ID.
				if((swordID != 1 && curr.tokenCount < cost) || (swordID == 1 && mobCoinCount < cost)){
					((Player)e.getWhoClicked()).sendMessage(ChatColor.RED + "You don't have enough tokens to upgrade this enchantment, you need " +
							ChatColor.YELLOW + (cost - (swordID == 1 ? mobCoinCount : curr.tokenCount)) + ChatColor.RED + " more " +
							(swordID == 1 ? "mob coins" : "tokens") + ".");
					e.getWhoClicked().closeInventory();
					return;
				}

				// Payment is taken only after the balance check passed, and before the item is
				// rebuilt.
				if(swordID == 0 || swordID == 2)
					curr.tokenCount -= cost;
				else
					MobTokensAPI.removeMobTokens((Player)e.getWhoClicked(), cost);

				currLevel++;

				// newStack goes to the hand; the clone gets extra progress lines and is only used
				// as the slot-13 preview. Example: ID 2 going from 4 to 5 shows "Progress: 5/5",
				// no Required line, and triggers the prestige message.
				ItemStack newStack = SetItemStat(stack, UpgradableAttribute.Clear, currLevel);
				ItemStack newItemStack = newStack.clone();
				ItemMeta meta = newItemStack.getItemMeta();
				// Progress lines are appended after whatever lore the item already has, so they
				// follow the counter line on the preview only.
				ArrayList<String> lores = meta.hasLore() ? new ArrayList<String>(meta.getLore()) : new ArrayList<String>();

				lores.add("");
				lores.add(ChatColor.GRAY + "* " + ChatColor.AQUA + "Progress: " + currLevel +
						"/" + maxLevel);
				if(currLevel != maxLevel)
					lores.add(ChatColor.GRAY + "* " + ChatColor.YELLOW + "Required: " + cost + (swordID == 1 ? " mob coins" : " tokens"));
				meta.setLore(lores);
				newItemStack.setItemMeta(meta);
				
				// Refreshing slot 13 keeps the menu open with the new progress, so another click
				// can buy the next level.
				e.getClickedInventory().setItem(13, newItemStack);

				e.getWhoClicked().setItemInHand(newStack);

				if(currLevel == maxLevel && swordID == 2)
					((Player) e.getWhoClicked()).sendMessage(prestigeText);

				return;
			}
			else{
				// Tool branch (hoes, rods, and axes that are not weapon ID 1). Only odd offsets
				// from slot 9 (10, 12, 14, ...) are attribute buttons.
				if((slot - 9) % 2 != 1)
					return;
				// Guards against slots past the last attribute so values()[index] cannot go out of
				// range.
				if(index < 0 || index >= UpgradableAttribute.values().length)
					return;

				// The button order equals enum order, so the ordinal of the attribute is also its
				// button index.
				UpgradableAttribute attribute = UpgradableAttribute.values()[index];

				//check if it's maxed out
				if(values.containsKey(attribute) && values.get(attribute) >= 100)
					return;

				//rod get's maxed out
				if(stack.getType() == Material.FISHING_ROD && attribute.ordinal() == 3 && values.get(attribute) >= 3)
					return;

				// Price grows with rarity and level: ordinal 0 costs 3000+500*L, 1 costs
				// 15000+1000*L, 2 costs 25000+2000*L, higher ones 25000+2500*L. Example: level 10
				// at ordinal 1 costs 25,000.
				Rarity rarity = ItemData.GetItemRarity(stack);
				int level = values.get(attribute);
				int cost = rarity.ordinal() == 0 ? 3000 + (500 * level) :
					(rarity.ordinal() == 1 ? 15000 + (1000 * level) :
						(rarity.ordinal() == 2 ? 25000 + (level * 2000) : (25000 + level * 2500)));

				// Rods ignore level and rarity: ordinals 0 and 1 cost 20,000, 2 costs 25,000 and 3
				// costs 1,000,000 per level.
				if(stack.getType() == Material.FISHING_ROD){
					cost = attribute.ordinal() == 0 ?
							20000 : (attribute.ordinal()== 1 ?
									20000 : (attribute.ordinal() == 2 ? 25000 : 1000000));
				}

				// every upgrade = 1% off when wearing poseidon armor

				if(ArmorHandler.getWearingArmor((Player) e.getWhoClicked()) == ArmorTypes.Poseidon)
					cost = Math.round(cost * 0.99f);

				// The balance is only checked here; it is deducted at the end, after the item and
				// menu are updated.
				PlayerCurrencyInventory curr = CurrencyHandler.Get((Player)e.getWhoClicked());
				if(curr.tokenCount < cost){
					((Player)e.getWhoClicked()).sendMessage(ChatColor.RED + "You don't have enough tokens to upgrade, you need " +
							ChatColor.YELLOW + (cost - curr.tokenCount) + ChatColor.RED + " more tokens.");
					e.getWhoClicked().closeInventory();
					return;
				}

				// Builds the upgraded item from the levels read before this click, plus one on the
				// chosen attribute.
				ItemStack upgradedStack = SetItemStat(stack, attribute, values.get(attribute) + 1);
				if(stack.getType() != Material.FISHING_ROD){
					// Only non-rod tools change material. The first loop finds the highest level
					// and the second lowers it to the smallest, both using the pre-click levels
					// and skipping SwordID and Custom.
					int tier = 0;
					for(Entry<UpgradableAttribute, Integer> entry : values.entrySet()){
						if(entry.getKey() != UpgradableAttribute.SwordID && entry.getKey() != UpgradableAttribute.Custom)
							if(tier < entry.getValue())
								tier = entry.getValue();
					}
					//the lowest attribute level decides the material
					for(Entry<UpgradableAttribute, Integer> entry : values.entrySet())
						if(entry.getKey() != UpgradableAttribute.SwordID && entry.getKey() != UpgradableAttribute.Custom)
							if(entry.getValue() < tier)
								tier = entry.getValue();
					// Example: levels 19, 25 and 30 give tier 20, which getMaterial maps to STONE,
					// so a WOOD_AXE becomes STONE_AXE.
					tier++;
					// The new material name is the tier prefix plus the text after the first
					// underscore of the current type, such as "_HOE" from WOOD_HOE.
					if(!upgradedStack.getType().name().contains(getMaterial(tier)))
						upgradedStack.setType(Material.getMaterial(getMaterial(tier) + "_" + upgradedStack.getType().name().split("_")[1]));

					// Tier 100 means the lowest pre-click level was 99.
					if(tier == 100)
						((Player) e.getWhoClicked()).sendMessage(prestigeText);
				}
				// The hand item is replaced before payment; the cost variable still holds the
				// price shown in the message.
				e.getWhoClicked().setItemInHand(upgradedStack);

				// Redraws the clicked button for the next level. A rod button receives its base
				// price times two and a cap of 3 for ordinal 3 (100 for the others); a tool button
				// is rebuilt with its rarity, hoe flag and Poseidon-armour flag.
				int i = attribute.ordinal();
				e.getClickedInventory().setItem(e.getSlot(), 
						(stack.getType() == Material.FISHING_ROD ?
								UpgradableAttribute.getItemCustom(
										values.get(attribute) + 1, 
										(attribute.ordinal() == 0 ?
												20000 : (attribute.ordinal()== 1 ?
														20000 : (attribute.ordinal() == 2 ? 25000 : 1000000))) * 2, 
										i == 3 ? 3 : 100, 
										attribute.color +
										(i == 0 ? "Fisherman" : (i == 1 ? "Hook" : 
											(i == 2 ? "Fisher" : "Looter"))),
										ChatColor.GRAY + (i == 0 ? "Earn 1% more MCMMO exp" : (i == 1 ? "1% more chance to hook an extra fish" :
											(i == 2 ? "Catch fish 2% faster" :
												"Double the chance of getting rare drop")))) :
													attribute.getItem(values.get(attribute) + 1,
															ItemData.GetItemRarity(stack),
															stack.getType().name().contains("HOE"),
															ArmorHandler.getWearingArmor((Player) e.getWhoClicked()) == ArmorTypes.Poseidon)
								));
				// Slot 4 is the item preview, refreshed so the material change and new lore show
				// at once.
				e.getClickedInventory().setItem(4, upgradedStack);

				// Deducted last; curr was fetched before the item was replaced.
				curr.tokenCount -= cost;
			}
		}
		
		// Every click reaches this check, including those in the two menus above that did not
		// return.
		if(e.getWhoClicked().getOpenInventory() == null || e.getWhoClicked().getOpenInventory().getTopInventory() == null)
			return;
			
		// Confirmation menu from /prestige: slots 0-3 are "Yes", 4 is the item and 5-8 are "No".
		// Any click closes it.
		if(e.getWhoClicked().getOpenInventory().getTopInventory().getName().equalsIgnoreCase("Prestige this item?")){
			e.setResult(Result.DENY);
			e.setCancelled(true);

			ItemStack itemInHand = e.getWhoClicked().getItemInHand();
			// Conditions are checked again because the held item may have changed since the menu
			// opened.
			if(itemInHand == null || !IsUpgradable(itemInHand) || !isPrestigable(itemInHand))
				return;

			// Only the "Yes" slots of the menu itself prestige; any other click just reaches the
			// close below.
			if(e.getSlot() < 4 && e.getClickedInventory() != null
					&& e.getClickedInventory().equals(e.getWhoClicked().getOpenInventory().getTopInventory())){
				Rarity rarity = ItemData.GetItemRarity(itemInHand);
				if(rarity == null)
					rarity = Rarity.Common;

				// The last lore line is the hit counter, saved so that it carries over to the
				// rebuilt item.
				String lastLore = itemInHand.getItemMeta().getLore().get(itemInHand.getItemMeta().getLore().size() - 1);

				HashMap<UpgradableAttribute, Integer> attributes = GetItemStats(itemInHand);
				// A brand-new item of the same material and weapon ID, with every other attribute
				// back to 0.
				ItemStack newLevel = GetItemUpgradable(itemInHand.getType(), 
						attributes.get(UpgradableAttribute.SwordID));

				// A bought special power carries over through prestige.
				if(attributes.get(UpgradableAttribute.Custom) != 0)
					newLevel = SetItemStat(newLevel, UpgradableAttribute.Custom, attributes.get(UpgradableAttribute.Custom));

				// Rarity moves up one step; /prestige already refuses Mythic and Godly items
				// before this menu opens.
				ItemData.SetItemRarity(newLevel, Rarity.values()[rarity.ordinal() + 1]);

				ItemMeta meta = newLevel.getItemMeta();
				ArrayList<String> newLore = new ArrayList<String>(meta.getLore());
				// Overwrites the fresh counter line that RefreshUpgradableItemStat added with the
				// saved one.
				newLore.set(newLore.size() - 1, lastLore);
				meta.setLore(newLore);

				newLevel.setItemMeta(meta);
				e.getWhoClicked().setItemInHand(newLevel);
			}
			// Closes after either answer, and after a click on the item itself.
			e.getWhoClicked().closeInventory();
		}
	}
	
	/**
	 * Sent when a weapon reaches its Clear cap with ID 2, and when a tool's lowest pre-click level
	 * reaches 99.
	 */
	static String prestigeText = ChatColor.GOLD + "" + ChatColor.BOLD + "You've maxed out all the levels on your upgradable tool, use /prestige to upgrade it to the next rarity!";

	/**
	 * Bands of 20 levels: below 20 WOOD, 20-39 STONE, 40-59 IRON, 60-79 GOLD, 80 and up DIAMOND.
	 * Example: 45 gives "IRON", and the prefixes match Bukkit material names such as IRON_HOE.
	 */
	String getMaterial(int level){
		return level < 20 ? "WOOD" : (level < 40 ? "STONE" : (level < 60 ? "IRON" : (level < 80 ? "GOLD" : "DIAMOND")));
	}
	
	/**
	 * Drags raise InventoryDragEvent instead of a click event, so this blocks items being spread
	 * into the upgrade and satchel menus.
	 */
	@EventHandler
	public void onInventoryDrag(InventoryDragEvent e){
		if(e.getWhoClicked().getOpenInventory() == null || e.getWhoClicked().getOpenInventory().getTopInventory() == null)
			return;
		// Uses the same title tests as onInventoryClick, so both menus are covered; the prestige
		// menu is not listed here.
		if(e.getWhoClicked().getOpenInventory().getTopInventory().getName().equalsIgnoreCase(ChatColor.GRAY + "Upgrade Item") ||
				(e.getWhoClicked().getOpenInventory().getTopInventory().getName().startsWith(ChatColor.GREEN + "Upgrade Satchel:"))){
			e.setResult(Result.DENY);
			e.setCancelled(true);
		}
	}

	/**
	 * Builds a fresh item of the given material: display name by kind and weapon ID, hidden
	 * enchantments, the Unbreakable tag, every attribute tag, a default rarity for some kinds and
	 * the lore from RefreshUpgradableItemStat.
	 */
	public static ItemStack GetItemUpgradable(Material material, int weaponID){
		ItemStack stack = new ItemStack(material, 1);
		ItemMeta meta = stack.getItemMeta();
		
		// Weapons are swords of any ID and axes with weapon ID 1; an axe with ID 1 keeps the Zeus
		// name because only swords become the Trident.
		if(material.name().contains("SWORD") ||
				(material.name().contains("AXE") && weaponID == 1)){
			
			String name = ChatColor.WHITE + "" + ChatColor.BOLD + "Zeus's Stack Smasher";
			if(weaponID == 1 && material.name().contains("SWORD"))// poseidon's stick
				name = ChatColor.AQUA + "" + ChatColor.BOLD + "Poseidon's Trident";
			if(weaponID == 2) // hades
				name = ChatColor.RED + "" + ChatColor.BOLD + "Hades's Spear";	
			meta.setDisplayName(name);
		}
		else{
			meta.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + "Upgradeable " +
					(material.name().contains("AXE") ?
							"Axe" : (material.name().contains("HOE") ? "Hoe" 
									: "Fishing Rod")));
		}
			
		
		// HIDE_ENCHANTS keeps these enchantments out of the tooltip while the item still has them;
		// weapons get Sharpness 5, tools other than rods Efficiency 5.
		meta.addEnchant(Enchantment.ARROW_FIRE, 1, true);

		if(material.name().contains("SWORD") ||
				(material.name().contains("AXE") && weaponID == 1))
			meta.addEnchant(Enchantment.DAMAGE_ALL, 5, true);
		else if(material != Material.FISHING_ROD){
			meta.addEnchant(Enchantment.DIG_SPEED, 5, true);
		}
		
		// HIDE_ATTRIBUTES also hides the damage tooltip lines.
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);
		stack.setItemMeta(meta);
		
		// The meta is set first because asNMSCopy copies the tag as it is at that moment.
		net.minecraft.server.v1_8_R3.ItemStack nmsStack = CraftItemStack.asNMSCopy(stack);
		NBTTagCompound compounds = nmsStack.hasTag() ? nmsStack.getTag() : new NBTTagCompound();

		// Unbreakable=1 is the vanilla tag that stops durability loss.
		compounds.setInt("Unbreakable", 1);
		
		// Writes a key for every attribute, which is what IsUpgradable looks for; SwordID stores
		// the weapon ID and all others start at 0.
		for(UpgradableAttribute value : UpgradableAttribute.values())
			compounds.set("upgradableattribute." + value.name(), value == UpgradableAttribute.SwordID ? new NBTTagInt(weaponID) : new NBTTagInt(0));
		
		nmsStack.setTag(compounds);
		
		// The Bukkit copy made from the NMS stack carries the new tags.
		ItemStack newCreatedItem = CraftItemStack.asBukkitCopy(nmsStack);
		// Rarity Common goes on non-weapons and on ID 2 weapons, but never on rods. Example:
		// WOOD_HOE gets Common, a DIAMOND_SWORD with ID 0 gets none, a DIAMOND_SWORD with ID 2
		// gets Common.
		if(((!material.name().contains("SWORD") &&
				(!material.name().contains("AXE") || weaponID != 1)) || weaponID == 2) && !material.name().contains("ROD")){
			ItemData.SetItemRarity(newCreatedItem, Rarity.Common);
		}
		
		// Adds the counter line, starting at 0, as the last lore line.
		RefreshUpgradableItemStat(newCreatedItem);

		
		return newCreatedItem;
	}
	
	/**
	 * Returns null when the item has no attribute key; otherwise a new stack, leaving the argument
	 * untouched because the change is made on an NMS copy.
	 */
	public static ItemStack SetItemStat(ItemStack item, UpgradableAttribute attribute, int level){
		if(!IsUpgradable(item))
			return null;
		
		net.minecraft.server.v1_8_R3.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);
		NBTTagCompound compounds = nmsStack.hasTag() ? nmsStack.getTag() : new NBTTagCompound();
		
		// Removing first just makes the write a plain replacement of any old value.
		if(compounds.hasKey("upgradableattribute." + attribute.name()))
			compounds.remove("upgradableattribute." + attribute.name());
		compounds.setInt("upgradableattribute." + attribute.name(), level);
		
		nmsStack.setTag(compounds);
		
		// The lore rebuild runs on the new copy, so the Roman numerals match the new level.
		ItemStack newCreatedItem = CraftItemStack.asBukkitCopy(nmsStack);

		RefreshUpgradableItemStat(newCreatedItem);
		
		return newCreatedItem;
	}
	
	/**
	 * Every attribute constant gets an entry, with 0 for a missing key or a tagless item, so
	 * callers can unbox get() results without null checks.
	 */
	public static HashMap<UpgradableAttribute, Integer> GetItemStats(ItemStack item){
		HashMap<UpgradableAttribute, Integer> ints = new HashMap<UpgradableAttribute, Integer>();
		net.minecraft.server.v1_8_R3.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);
		// A fresh empty compound stands in for a missing tag, which yields all zeros.
		NBTTagCompound compounds = nmsStack.hasTag() ? nmsStack.getTag() : new NBTTagCompound();
		for(UpgradableAttribute value : UpgradableAttribute.values()){
			if(compounds.hasKey("upgradableattribute." + value.name()))
				ints.put(value, compounds.getInt("upgradableattribute." + value.name()));
			else
				ints.put(value, 0);
		}
		
		return ints;
	}
	
	/**
	 * An item counts as upgradable when at least one "upgradableattribute." key exists, no matter
	 * its value.
	 */
	public static boolean IsUpgradable(ItemStack item){
		if(item == null)
			return false;
		
		net.minecraft.server.v1_8_R3.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);
		// Covers stacks with no NMS copy and stacks without any tag.
		if(nmsStack == null || !nmsStack.hasTag())
			return false;
		NBTTagCompound compounds = nmsStack.getTag();
		
		boolean found = false;
		// Stops at the first key found.
		for(UpgradableAttribute value : UpgradableAttribute.values()){
			if(compounds.hasKey("upgradableattribute." + value.name())){
				found = true;
				break;
			}
		}
		
		return found;
	}
	
	/**
	 * Unlike SetItemStat this edits the passed stack's meta in place. Attribute lines are removed
	 * and rebuilt from the NBT levels, and the counter value is kept.
	 */
	public static void RefreshUpgradableItemStat(ItemStack item){
		if(!IsUpgradable(item))
			return;
		
		HashMap<UpgradableAttribute, Integer> stats = GetItemStats(item);
		ItemMeta meta = item.getItemMeta();
		// Works on a copy of the lore list, written back at the end.
		ArrayList<String> lore = item.getItemMeta().hasLore() ? new ArrayList<String>(meta.getLore()) : new ArrayList<String>();

		// Starts past the end, so with no marked lines the new lines are appended.
		int loreIndex = lore.size();
		ArrayList<String> toDelete = new ArrayList<String>();
		int levelToDo = 0;
		for(int i = 0; i < lore.size(); i++){
			// Counter line: light purple, dark purple, then a section sign. Example: "§d§5§12"
			// loses its prefix and has no other section signs left, so it parses to 12.
			if(lore.get(i).startsWith(ChatColor.LIGHT_PURPLE + "" + ChatColor.DARK_PURPLE + "" + "§")){
				// The counter can sit before the attribute lines, so its index also lowers the
				// insert point.
				levelToDo = Integer.parseInt(lore.get(i).replaceAll(ChatColor.LIGHT_PURPLE + "" + ChatColor.DARK_PURPLE + "" + "§", "").replaceAll("§", ""));
				if(loreIndex > i)
					loreIndex = i;
			}

			// Attribute lines start with RED+GOLD+DARK_RED. They are all removed and rebuilt at
			// the position of the first one found, so other lore keeps its place. With none
			// present, they go just before the counter line, or at the end if it is missing.
			if(lore.get(i).startsWith(ChatColor.RED + "" + ChatColor.GOLD + "" + ChatColor.DARK_RED)){
				if(loreIndex > i)
					loreIndex = i;
				toDelete.add(lore.get(i));
			}
		}

		// All collected attribute lines are dropped; lines above loreIndex are untouched, so the
		// insert index stays valid.
		lore.removeAll(toDelete);
		toDelete.clear();

		int index = 0;
		// Weapon ID decides which attributes show as lore.
		int weaponID = stats.get(UpgradableAttribute.SwordID);
		// SwordID never shows. Swords and ID-1 axes show only Clear and Custom; other items show
		// every attribute. A line is only added for a level above 0.
		for(UpgradableAttribute value : UpgradableAttribute.values()){
			if(value != UpgradableAttribute.SwordID && 
					(!item.getType().name().contains("SWORD") && 
							(!item.getType().name().contains("AXE") 
									|| weaponID != 1) || value == UpgradableAttribute.Clear || 
									value == UpgradableAttribute.Custom))
				if(stats.containsKey(value) && stats.get(value) > 0){
					// Custom shows as one underlined "Enchanced" line, whatever its level.
					if(value == UpgradableAttribute.Custom){
						lore.add(loreIndex + index, ChatColor.RED + "" + ChatColor.GOLD + "" + 
								ChatColor.DARK_RED + "" + ChatColor.GOLD + "" + ChatColor.UNDERLINE + "Enchanced");
					}
					else{
						lore.add(loreIndex + index, ChatColor.RED + "" + ChatColor.GOLD + "" + 
								ChatColor.DARK_RED + "" + ChatColor.BLUE + value.color + "" + ChatColor.BOLD + 
								RomanNumber.toRoman(stats.get(value)));
					}
					index++;
				}
		}

		// If the last line is not a counter (or the lore is empty) a new one is appended with the
		// parsed value, 0 when none was found.
		if(lore != null)
			if(lore.size() <= 0 || !lore.get(lore.size() - 1).startsWith(ChatColor.LIGHT_PURPLE + "" + ChatColor.DARK_PURPLE + "" + "§"))
				lore.add(ChatColor.LIGHT_PURPLE + "" + ChatColor.DARK_PURPLE + "" + "§" + levelToDo);
		meta.setLore(lore);
		item.setItemMeta(meta);
	}

	/**
	 * Gray pane (data 7) used as filler in every slot of the upgrade menu.
	 */
	public static ItemStack grayBorderItemStack = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)7);

	static {
		ItemMeta meta = grayBorderItemStack.getItemMeta();
		meta.setDisplayName(" ");
		grayBorderItemStack.setItemMeta(meta);
	}

	/**
	 * Lore for the slot-16 nether star on weapon ID 0; the price must stay in step with the
	 * 5,000,000 tokens charged in onInventoryClick.
	 */
	static List<String> zeusArgs = Arrays.asList("",
			ChatColor.GRAY + "A small chance to strike lightning on", 
			ChatColor.GRAY + "the attacked entity and destroy the stack", "",
			ChatColor.GRAY + "* " + ChatColor.YELLOW + "Required: " + "5,000,000 tokens");

	/**
	 * Lore for the slot-16 star on weapon ID 1; matches the 750,000 mob coins charged on purchase.
	 */
	static List<String> poseidonArgs = Arrays.asList("", 
			ChatColor.GRAY + "A small chance to spawn an ocean on", 
			ChatColor.GRAY + "the attacked entity and destroy the stack", 
			ChatColor.GRAY + "collecting half of the mob coins", "",
			ChatColor.GRAY + "* " + ChatColor.YELLOW + "Required: " + "750,000 mob coins");
	
	/**
	 * Returns a clone whose display name has the level appended as a Roman numeral; the argument
	 * is not changed.
	 */
	public ItemStack getFromLevel(ItemStack itemStack, int level){
		ItemStack copy = itemStack.clone();
		ItemMeta meta = copy.getItemMeta();
		meta.setDisplayName(meta.getDisplayName() + RomanNumber.toRoman(level));
		copy.setItemMeta(meta);
		return copy;
	}
	
	/**
	 * Builds the 27-slot "Upgrade Item" menu whose slot layout onInventoryClick depends on:
	 * weapons use 13 and 16, tools use 4 and 10+2i.
	 */
	public void OpenUpgradeMenu(ItemStack item, Player player){
		HashMap<UpgradableAttribute, Integer> attributes = GetItemStats(item);
		// This title must match the equalsIgnoreCase tests in the click and drag handlers.
		Inventory inv = Bukkit.createInventory(null, 27, ChatColor.GRAY + "Upgrade Item");
		
		// Every slot starts as filler; real buttons overwrite some of them below.
		for(int x = 0; x < 27; x++)
			inv.setItem(x, grayBorderItemStack);
		
		int weaponID = attributes.get(UpgradableAttribute.SwordID);
		// Same weapon test as onInventoryClick, and an ID-1 axe is again handled as ID 0.
		if(item.getType().name().contains("SWORD") ||
				(item.getType().name().contains("AXE") && weaponID == 1)){ // sword
			int level = attributes.get(UpgradableAttribute.Clear);
			int swordID = attributes.get(UpgradableAttribute.SwordID);
			
			if(item.getType().name().contains("AXE") && weaponID == 1)
				swordID = 0;
			
			// Caps match the click handler: 10 for ID 0, 5 otherwise.
			int maxLevel = swordID == 0 ? 10 : 5 ;
			ItemStack newItemStack = item.clone();
			ItemMeta meta = newItemStack.getItemMeta();
			ArrayList<String> lores = meta.hasLore() ? new ArrayList<String>(meta.getLore()) : new ArrayList<String>();
			
			lores.add("");
			lores.add(ChatColor.GRAY + "* " + ChatColor.AQUA + "Progress: " + level +
					"/" + maxLevel);
			// The price line is left out once the cap is reached.
			if(level != maxLevel)
				lores.add(ChatColor.GRAY + "* " + ChatColor.YELLOW + "Required: " + (swordID == 0 || swordID == 2 ? 2000000 : 200000) + " " + (swordID == 0 || swordID == 2 ? "tokens" : "mob coins"));
			meta.setLore(lores);
			newItemStack.setItemMeta(meta);

			// The star is offered only to IDs 0 and 1 that have not bought the special power yet.
			if(attributes.get(UpgradableAttribute.Custom) <= 0 && swordID != 2){
				ItemMeta lastMeta = item.getItemMeta();
				// Reads the hit counter from the last lore line; a line without the counter prefix
				// counts as 0.
				String lastLore = lastMeta.getLore().get(lastMeta.getLore().size() - 1);
				
				long lastLevel = 0;
				if(lastLore.startsWith(ChatColor.LIGHT_PURPLE + "" + ChatColor.DARK_PURPLE)) {
					String lastLevelString = lastLore.replaceAll(ChatColor.LIGHT_PURPLE + "" + ChatColor.DARK_PURPLE, "");
					lastLevelString = lastLevelString.replaceAll("§", "");
					lastLevel = Long.parseLong(lastLevelString);
				}

				// The star only appears from 100,000 counted hits.
				if(lastLevel >= 100000){
					ItemStack stack = new ItemStack(Material.NETHER_STAR, 1);
					ItemMeta nameMeta = stack.getItemMeta();
					nameMeta.setDisplayName(ChatColor.BLUE + "" + ChatColor.BOLD + (swordID == 0 ? "Zeus Lightning" : "Poseidon's Ocean"));
					nameMeta.setLore(swordID == 0 ? zeusArgs : poseidonArgs);
					stack.setItemMeta(nameMeta);
					inv.setItem(16, stack);
				}
			}
			inv.setItem(13, newItemStack);
		}
		else{
			// Rod buttons are built with getItemCustom and the same rod prices used when charging,
			// times two.
			if(item.getType() == Material.FISHING_ROD){
				inv.setItem(4, item);
				for(int i = 0; i < UpgradableAttribute.values().length; i++)
					if(UpgradableAttribute.values()[i] != UpgradableAttribute.Custom && UpgradableAttribute.values()[i] != UpgradableAttribute.SwordID){
						UpgradableAttribute attribute = UpgradableAttribute.values()[i];
						// Slot 10+2i for attribute ordinal i: 0 goes to 10, 1 to 12, 2 to 14, 3 to
						// 16, matching (slot-9)/2 in the click handler.
						inv.setItem(10 + i * 2, UpgradableAttribute.getItemCustom(attributes.get(attribute), 
								(attribute.ordinal() == 0 ?
										20000 : (attribute.ordinal()== 1 ?
												20000 : (attribute.ordinal() == 2 ? 25000 : 1000000))) * 2, 
								i == 3 ? 3 : 100, 
								attribute.color +
								(i == 0 ? "Fisherman" : (i == 1 ? "Hook" : 
									(i == 2 ? "Fisher" : "Looter"))),
								ChatColor.GRAY + (i == 0 ? "Earn 1% more MCMMO exp" : (i == 1 ? "1% more chance to hook an extra fish" :
									(i == 2 ? "Catch fish 2% faster" :
										"Double the chance of getting rare drop")))));
					}
			}
			else{
				// Non-rod tools show the item in slot 4 and one getItem button per attribute,
				// priced by rarity and Poseidon armour.
				inv.setItem(4, item);
				Rarity rarity = ItemData.GetItemRarity(item);
				for(int i = 0; i < UpgradableAttribute.values().length; i++)
					if(UpgradableAttribute.values()[i] != UpgradableAttribute.Custom && UpgradableAttribute.values()[i] != UpgradableAttribute.SwordID)
						inv.setItem(10 + i * 2, 
								UpgradableAttribute.values()[i].
								getItem(attributes.get(UpgradableAttribute.values()[i]), 
										rarity,
										item.getType().name().contains("HOE"),
										ArmorHandler.getWearingArmor(player) == ArmorTypes.Poseidon));
			}
		}
		
		player.openInventory(inv);
	}
	
	public void onDisable(){
		
	}

	/**
	 * Applies death effects when the last damage came from a player holding an upgradable sword or
	 * ID-1 axe.
	 */
	@EventHandler
	public void onEntityDeath(EntityDeathEvent e){
		// Only entity-versus-entity damage carries a damager to inspect.
		if(e.getEntity().getLastDamageCause() == null || !(e.getEntity().getLastDamageCause() instanceof EntityDamageByEntityEvent))
			return;
		EntityDamageByEntityEvent oldE = (EntityDamageByEntityEvent) e.getEntity().getLastDamageCause();
		if(!(oldE.getDamager() instanceof Player))
			return;

		ItemStack stack = ((Player)oldE.getDamager()).getItemInHand();
		// Any sword or axe passes here; plain axes are dropped just below unless they have weapon
		// ID 1.
		if(stack == null || (!stack.getType().name().contains("SWORD") && !stack.getType().name().contains("AXE")) || !IsUpgradable(stack))
			return;
		
		HashMap<UpgradableAttribute, Integer> values = GetItemStats(stack);
		int swordID = values.get(UpgradableAttribute.SwordID);

		// An axe counts only with weapon ID 1, and is then handled as Zeus (ID 0).
		if(stack.getType().name().contains("AXE") && swordID != 1)
			return;
		if(stack.getType().name().contains("AXE"))
			swordID = 0;
		
		// Clear raises the Poseidon mob-coin reward.
		int customUpgradeLevel = values.get(UpgradableAttribute.Clear);
		
		
		if(swordID == 0){ // zeus doesn't drop exp
			e.setDroppedExp(0);
		}
		else if(swordID == 1){ // poseidon gives mob tokens and 2.5x exp, but no drops
			// Example: Clear 3 gives 4 mob coins per kill, and 10 exp becomes 25.
			MobTokensAPI.addMobTokens((Player)oldE.getDamager(), 1 + customUpgradeLevel);
			e.setDroppedExp(Math.round(e.getDroppedExp() * 2.5f));
			e.getDrops().clear();
		}
	}

	/**
	 * One cast per player: added when the line is cast, removed on catch, recast or quit, and read
	 * every 10 ticks by the repeating task.
	 */
	HashMap<Player, FishPlayerHook> hooks = new HashMap<Player, FishPlayerHook>();

	/**
	 * Shared by the static kill helper and the instance handlers.
	 */
	static Random random = new Random();

	/**
	 * Drops the quitting player's cast so the repeating task stops tracking it.
	 */
	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent e){
		if(hooks.containsKey(e.getPlayer())){
			FishPlayerHook hook = hooks.get(e.getPlayer());
			// A scheduled title exists only once the hook was set.
			if(hook.set)
				Bukkit.getScheduler().cancelTask(hook.runnableID);
			hooks.remove(e.getPlayer());
		}
	}

	/**
	 * Handles two states: reeling in a catch (CAUGHT_FISH) and casting (FISHING).
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onFish(PlayerFishEvent e){
		// A catch only counts for casts this class tracked.
		if(e.getState() == State.CAUGHT_FISH){
			if(!hooks.containsKey(e.getPlayer())){
				return;
			}
			
			FishPlayerHook hook = hooks.get(e.getPlayer());
			// The entry is removed first, so each cast can be judged only once.
			hooks.remove(e.getPlayer());

			long curr = new Date().getTime();
			// Accepted only from hookTime to 2000 ms after it. Example: a bite at time t accepts a
			// reel at t+1500 but not at t+2500 or before t.
			if(!hook.set || curr < hook.hookTime || curr > hook.hookTime + 2000){
				if(hook.set)
					Bukkit.getScheduler().cancelTask(hook.runnableID);
				// A rejected reel removes the caught entity and the hook, cancels the event and
				// clears the player's hookedFish, so nothing is gained.
				if(e.getCaught() != null)
					e.getCaught().remove();
				e.setCancelled(true);
				e.getHook().remove();
				((CraftPlayer) e.getPlayer()).getHandle().hookedFish = null;
				return;
			}

			// The remaining bonuses apply only to an upgradable fishing rod held at reel time.
			ItemStack item = e.getPlayer().getItemInHand();
			if(item == null || item.getType() == Material.AIR)
				return;

			if(!IsUpgradable(item))
				return;

			if(item.getType() != Material.FISHING_ROD)
				return;

			HashMap<UpgradableAttribute, Integer> values = GetItemStats(item);

			// Gather is a percent chance for one extra item. Example: level 30 passes when the
			// 1-100 roll is 30 or less, a 30% chance.
			if(random.nextInt(100) + 1 <= values.get(UpgradableAttribute.Gather)){
				if(e.getCaught() instanceof CraftItem){
					CraftItem craftItem = (CraftItem)e.getCaught();
					craftItem.getItemStack().setAmount(craftItem.getItemStack().getAmount() + 1);
				}
			}

			// Finder doubles every loot chance per level. Example: level 0 gives a multiplier of
			// 1, level 3 gives 8.
			int multiplier = (int)Math.pow(2, values.get(UpgradableAttribute.Finder).intValue());

			// Loot only replaces item catches.
			if(e.getCaught() instanceof CraftItem){
				ItemStack toReplace = null;
				// An else-if chain: each later roll is made only when all earlier ones failed.
				// With a multiplier of 1 the first roll (a random armour piece from ArmorTypes) is
				// 1 in 1000; the token rolls add to the balance directly and set no replacement
				// item.
				if(random.nextInt(1000) < 1 * multiplier){
					int selected = random.nextInt(ArmorTypes.values().length);
					ArmorTypes type = ArmorTypes.values()[selected];
					int s = random.nextInt(4);
					toReplace = s == 0 ? type.helmet.clone() : (s == 1 ? type.chestplate.clone() : (s == 2 ? type.leggings.clone() : type.boots.clone()));
				}
				else if(random.nextInt(1000) < 1 * multiplier){
					// this roll gives no loot
				}

				else if(random.nextInt(1000) < 1 * multiplier){ // tokens
					CurrencyHandler.Get(e.getPlayer()).tokenCount += 10000;
				}
				else if(random.nextInt(100) < 1 * multiplier){ // tokens
					CurrencyHandler.Get(e.getPlayer()).tokenCount += 20000;
				}

				else if(random.nextInt(1000) < 5 * multiplier){ // skull
					// Skull item of data 1, rolled at 5 in 1000 per multiplier step.
					toReplace = new ItemStack(Material.SKULL_ITEM, 1, (short)1);
				}

				else if(random.nextInt(1000) < 5 * multiplier){ // warzone
					// Five warzone shards, cloned so the shared template stack keeps its amount.
					toReplace = WarzoneHandler.warzoneShard.clone();
					toReplace.setAmount(5);
				}

				else if(random.nextInt(1000) < 5 * multiplier){ // enchanted diamond armor
					// Passing the outer roll only leads to four more 1%-per-step rolls, one per
					// armour slot; if all fail, nothing is given.
					if(random.nextInt(100) < 1 * multiplier){
						toReplace = new ItemStack(Material.DIAMOND_HELMET);
						ItemMeta meta = toReplace.getItemMeta();
						meta.addEnchant(Enchantment.DURABILITY, 3, true);
						meta.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 5, true);
						toReplace.setItemMeta(meta);
					}
					else if(random.nextInt(100) < 1 * multiplier){
						toReplace = new ItemStack(Material.DIAMOND_CHESTPLATE);
						ItemMeta meta = toReplace.getItemMeta();
						meta.addEnchant(Enchantment.DURABILITY, 3, true);
						meta.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 5, true);
						toReplace.setItemMeta(meta);
					}
					else if(random.nextInt(100) < 1 * multiplier){
						toReplace = new ItemStack(Material.DIAMOND_LEGGINGS);
						ItemMeta meta = toReplace.getItemMeta();
						meta.addEnchant(Enchantment.DURABILITY, 3, true);
						meta.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 5, true);
						toReplace.setItemMeta(meta);
					}
					else if(random.nextInt(100) < 1 * multiplier){
						toReplace = new ItemStack(Material.DIAMOND_BOOTS);
						ItemMeta meta = toReplace.getItemMeta();
						meta.addEnchant(Enchantment.DURABILITY, 3, true);
						meta.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 5, true);
						toReplace.setItemMeta(meta);
					}
				}

				// A message and level-up sound are given only when an item replacement was picked.
				if(toReplace != null){
					e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.LEVEL_UP, 1, 1);
					e.getPlayer().sendMessage(ChatColor.GOLD + "You've fished a custom loot!");
					ItemStack loot = toReplace;

					// The catch is swapped one tick later, after the event has been handled; loot
					// is copied into a final local so the lambda can use it.
					Bukkit.getScheduler().runTaskLater(plugin, () -> {
						((CraftItem)e.getCaught()).setItemStack(loot);
					}, 1);
				}
			}
		}
		
		// A new cast: vanilla bite timing is pushed away and the cast is tracked for the repeating
		// task.
		if(e.getState() == State.FISHING){
			FishHook hook = e.getHook();
			// 1,000,000 ticks is far beyond a normal wait, so bites come from the scheduled timing
			// here.
			setBiteTime(hook, 1000000);

			// A recast replaces the old entry and cancels its pending title.
			if(hooks.containsKey(e.getPlayer())){
				FishPlayerHook oldHook = hooks.remove(e.getPlayer());
				if(oldHook.set)
					Bukkit.getScheduler().cancelTask(oldHook.runnableID);
			}
			hooks.put(e.getPlayer(), new FishPlayerHook(e.getPlayer(), hook));
		}
	}

	/**
	 * Writes the NMS field named "av" through reflection and restores its accessibility
	 * afterwards.
	 */
	private void setBiteTime(FishHook hook, int time){
		// CraftEntity exposes the NMS entity behind the Bukkit hook.
		EntityFishingHook hookCopy = (EntityFishingHook) ((CraftEntity)hook).getHandle();

		// NMS field holding the time until a fish bites
		Field fishCatchTime = null; 
		try {
			fishCatchTime = EntityFishingHook.class.getDeclaredField("av");
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		// Private NMS fields need setAccessible before setInt can write them.
		fishCatchTime.setAccessible(true);
		try {
			fishCatchTime.setInt(hookCopy, time);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		fishCatchTime.setAccessible(false);
	}

	/**
	 * Applies stacked-mob effects of an upgradable sword or ID-1 diamond axe when a mob in a
	 * StackedMob is killed. Each special-power proc is 5 in 1000 (rolls 0-4), and a Zeus weapon
	 * without a proc removes one mob from a stack.
	 */
	public static void playerKillMobWithUpgradeable(Player player, StackedMob mob){
		boolean used = false;
		ItemStack upgradeableItem = player.getItemInHand();
		if(upgradeableItem == null || upgradeableItem.getType() == Material.AIR || 
				!IsUpgradable(upgradeableItem))
			return;

		HashMap<UpgradableAttribute, Integer> values = GetItemStats(upgradeableItem);
		int swordID = values.get(UpgradableAttribute.SwordID);

		// Among axes only DIAMOND_AXE gets past this check; any sword passes.
		if(upgradeableItem.getType() != Material.DIAMOND_SWORD && 
				upgradeableItem.getType() != Material.DIAMOND_AXE &&
				!upgradeableItem.getType().name().contains("SWORD"))
			return;
		if(upgradeableItem.getType().name().contains("AXE") && swordID != 1)
			return;
		if(upgradeableItem.getType().name().contains("AXE"))
			swordID = 0;

		// Clear is read here but no effect below uses it.
		int customUpgradeLevel = values.get(UpgradableAttribute.Clear);
		// The 0.5% procs below need the special power bought (Custom above 0).
		if(values.get(UpgradableAttribute.Custom) > 0){
			if(swordID == 0){ // zeus
				// Zeus proc: a visual lightning strike and the whole stack killed, ending the
				// method.
				if(random.nextInt(1000) <= 4){
					mob.entity.getLocation().getWorld().strikeLightningEffect(mob.entity.getLocation());
					used = true;
					mob.killAll(DamageCause.CUSTOM, true, false, player);
					return;
				}
			}
			else if(swordID == 1){ // poseidon
				// Poseidon proc: only when the mob stands in an air block, which becomes water
				// with data 1 before the stack is killed.
				if(random.nextInt(1000) <= 4){
					Block block = mob.entity.getLocation().getBlock();
					if(block.getType() == Material.AIR){
						block.setType(Material.WATER);
						block.setData((byte) 1);
						int stackedAmount = mob.stackedAmount;
						mob.killAll(DamageCause.CUSTOM, false, true, player);
					}
				}
			}
			else if(swordID == 2 && mob.entity.getType() == EntityType.SILVERFISH){ // hades
				// Hades proc on silverfish only: flame effect, a sound, and a new stack of the
				// same type, name, size and drops.
				if(random.nextInt(1000) <= 4){
					createFlameRings(player, mob.entity);
					player.playSound(player.getLocation(), Sound.LEVEL_UP, 1F, 1F);
					// The offset on X and Z is in [-5, 5) blocks, at the same height.
					StackerHandler.spawnStackedEntity(mob.entity.getLocation().
							add((random.nextFloat() * 10) - 5, 0, (random.nextFloat() * 10) - 5), mob.entity.getType(),
							mob.name, mob.stackedAmount, mob.toDropItem);
				}
			}
		}

		if(used)
			return;

		// Without a proc a Zeus weapon kills one mob, and only when more than one is stacked.
		if(swordID == 0){ // zeus
			if(mob.stackedAmount > 1)
				mob.killOne(DamageCause.CUSTOM, true, true, player);
		}
	}

	/**
	 * For an upgradable sword or ID-1 axe hitting a living entity: before the special power is
	 * bought each hit raises the counter, afterwards the 0.5% procs may fire, and then damage
	 * rules by weapon ID apply.
	 */
	@EventHandler
	public void onEntityHitByPlayer(EntityDamageByEntityEvent e){
		if(e.getDamager() instanceof Player && e.getEntity() instanceof LivingEntity){
			boolean used = false;
			LivingEntity hitEntity = ((LivingEntity)e.getEntity());
			ItemStack itemInHand = ((Player)e.getDamager()).getItemInHand();
			// Same weapon test as onEntityDeath: a sword, or an axe that passes the weapon-ID
			// check just below.
			if(itemInHand == null || (!itemInHand.getType().name().contains("SWORD") && !itemInHand.getType().name().contains("AXE")))
				return;
			if(!IsUpgradable(itemInHand))
				return;

			HashMap<UpgradableAttribute, Integer> values = GetItemStats(itemInHand);
			int swordID = values.get(UpgradableAttribute.SwordID);

			if(itemInHand.getType().name().contains("AXE") && swordID != 1)
				return;
			if(itemInHand.getType().name().contains("AXE"))
				swordID = 0;

			// Clear scales the Zeus bonus damage further down.
			int customUpgradeLevel = values.get(UpgradableAttribute.Clear);
			// Counting hits: the last lore line is rewritten each hit. Example: a counter of 41
			// becomes 42.
			if(values.get(UpgradableAttribute.Custom) <= 0){
				ItemMeta meta = itemInHand.getItemMeta();
				// The last line is replaced even when it lacks the counter prefix; in that case
				// counting restarts from 1.
				String heldUpgradableItemLore = meta.getLore().get(meta.getLore().size() - 1);
				long level = 0;
				if(heldUpgradableItemLore.startsWith(ChatColor.LIGHT_PURPLE + "" + ChatColor.DARK_PURPLE)) {
					heldUpgradableItemLore = heldUpgradableItemLore.replaceAll(ChatColor.LIGHT_PURPLE + "" + ChatColor.DARK_PURPLE, "");
					heldUpgradableItemLore = heldUpgradableItemLore.replaceAll("§", "");
					level =  Long.parseLong(heldUpgradableItemLore);
				}
				// The counter is a long and goes up by one per hit, so it is what OpenUpgradeMenu
				// compares against 100,000.
				level+= 1;
				ArrayList<String> lores = new ArrayList<String>(meta.getLore());
				// Written back through Pet.convertToInvisibleString after the prefix; the parse
				// above expects the text left after removing the prefix and every section sign to
				// be the digits.
				lores.set(meta.getLore().size() - 1, ChatColor.LIGHT_PURPLE + "" + ChatColor.DARK_PURPLE + "" + Pet.convertToInvisibleString(level + ""));
				meta.setLore(lores);
				itemInHand.setItemMeta(meta);
			}
			else{
				// Each special-power proc is 5 in 1000 per hit.
				if(swordID == 0){ // zeus
					// Zeus proc: the lightning is only visual; a stacked mob loses its whole
					// stack, and the hit keeps its normal damage.
					if(random.nextInt(1000) <= 4){
						e.getEntity().getLocation().getWorld().strikeLightningEffect(e.getEntity().getLocation());
						used = true;
						if(StackerHandler.stackedMobs.containsKey(e.getEntity())){
							StackedMob mob = StackerHandler.stackedMobs.get(e.getEntity());
							mob.killAll(DamageCause.CUSTOM, true, false, (Player)e.getDamager());
						}
						return;
					}
				}
				else if(swordID == 1){ // poseidon
					// Poseidon proc: needs an air block at the target, which becomes water;
					// stacked targets are killed and the hit itself is cancelled.
					if(random.nextInt(1000) <= 4){
						Block block = hitEntity.getLocation().getBlock();
						if(block.getType() == Material.AIR){
							block.setType(Material.WATER);
							block.setData((byte) 1);
							if(StackerHandler.stackedMobs.containsKey(e.getEntity())){
								StackedMob mob = StackerHandler.stackedMobs.get(e.getEntity());
								int stackedAmount = mob.stackedAmount;
								mob.killAll(DamageCause.CUSTOM, false, true, (Player)e.getDamager());
								// Example: a stack of 10 gives 10/2-1 = 4 mob coins, and a stack
								// of 1 or 2 gives none.
								if(stackedAmount / 2 - 1 > 0)
									MobTokensAPI.addMobTokens((Player) e.getDamager(), stackedAmount / 2 - 1);
							}
							// Cancelled even when the target is not in a stack.
							e.setCancelled(true);
						}
					}
				}
			}

			if(used)
				return;

			// Zeus bonus on a lethal hit: when the damage already exceeds current health,
			// maxHealth*(Clear+1) is added. Example: 20 max health with Clear 2 adds 60.
			if(swordID == 0){ // zeus
				if(e.getDamage() > hitEntity.getHealth()){
					e.setDamage(e.getDamage() + hitEntity.getMaxHealth() * (customUpgradeLevel + 1));
				}
			}
			else if(swordID == 2 && hitEntity.getType() == EntityType.SILVERFISH){ // hades
				if(random.nextInt(1000) <= 4){
					createFlameRings((Player) e.getDamager(), hitEntity);
					((Player) e.getDamager()).playSound(e.getDamager().getLocation(), Sound.LEVEL_UP, 1F, 1F);
					if(StackerHandler.stackedMobs.containsKey(e.getEntity())){
						StackedMob mob = StackerHandler.stackedMobs.get(e.getEntity());
						StackerHandler.spawnStackedEntity(e.getEntity().getLocation().add((random.nextFloat() * 10) - 5, 0, (random.nextFloat() * 10) - 5), mob.entity.getType(),
								mob.name, mob.stackedAmount, mob.toDropItem);
					}
				}
			}
		}
	}

	/**
	 * Plays the FLAME effect twice at the entity's location; the player argument is not used for
	 * the effect.
	 */
	static void createFlameRings(Player player, LivingEntity entity){
		entity.getLocation().getWorld().playEffect(entity.getLocation(), Effect.FLAME, 1);
		entity.getLocation().getWorld().playEffect(entity.getLocation(), Effect.FLAME, 1);
	}

	// instructions:
	// /giveupgradeable <kind> [player]
	// OPEN MENU /upgrade to upgrade

	@Override
	public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
		// Needs the setupgradable permission. Console must name a player (two arguments); a player
		// may omit it to receive the item.
		if(command.getName().equalsIgnoreCase("giveupgradeable")){
			int swordID = -1;
			if(!commandSender.hasPermission("olympus.upgradableitems.setupgradable"))
				return false;
			// From the console one argument names no target, so it is refused.
			if(args.length == 1 && !(commandSender instanceof Player)){
				commandSender.sendMessage(ChatColor.RED + "Only players can execute this command");
				return true;
			}
			if(!(commandSender instanceof Player) && args.length != 2){
				commandSender.sendMessage(ChatColor.RED + "/giveupgradeable <axe,hoe,sword1,sword2,sword3,rod> <player>");
				return true;
			}
			if(args.length < 1){
				commandSender.sendMessage(ChatColor.RED + "/giveupgradeable <axe,hoe,sword1,sword2,sword3,rod> <player>");
				return true;
			}

			// With two or more arguments the second names an online player.
			Player toSend = null;
			if(args.length == 1)
				toSend = (Player)commandSender;
			else
				toSend = Bukkit.getPlayer(args[1]);
			if(toSend == null){
				commandSender.sendMessage(ChatColor.RED + "Player cannot be found");
				return true;
			}

			String kind = args[0];
			// Accepted kinds, ignoring case: axe, hoe, sword1, sword2, sword3, rod.
			if(!kind.equalsIgnoreCase("axe") && !kind.equalsIgnoreCase("hoe") && !kind.equalsIgnoreCase("sword1") && !kind.equalsIgnoreCase("sword2") && !kind.equalsIgnoreCase("sword3")  && !kind.equalsIgnoreCase("rod")){
				commandSender.sendMessage(ChatColor.RED + "/giveupgradeable <axe,hoe,sword1,sword2,sword3,rod> <player>");
				return true;
			}

			Material material;
			// axe gives WOOD_AXE, hoe WOOD_HOE, rod FISHING_ROD, sword1 DIAMOND_AXE, sword2 and
			// sword3 DIAMOND_SWORD.
			material = (kind.equalsIgnoreCase("axe") ? Material.WOOD_AXE :
				(kind.equalsIgnoreCase("hoe") ? Material.WOOD_HOE : Material.DIAMOND_SWORD));
			if(kind.equalsIgnoreCase("sword1"))
				material = Material.DIAMOND_AXE;
			if(kind.equalsIgnoreCase("rod"))
				material = Material.FISHING_ROD;

			// Weapon ID from the last character: "1" and "2" give 1, "3" gives 2, others 0. So
			// sword1 is an ID-1 diamond axe (handled as Zeus), sword2 an ID-1 sword (Poseidon),
			// sword3 an ID-2 sword (Hades).
			toSend.getInventory().addItem(UpgradeableHandler.GetItemUpgradable(material, kind.endsWith("1") ? 1 :
				(kind.endsWith("2") ? 1 : (kind.endsWith("3") ? 2 : 0))));
			return true;
		}
		
		// Sets the rarity of the held item by exact enum name; needs the same permission as
		// giveupgradeable.
		if(command.getName().equalsIgnoreCase("setrarity")){
			if(!(commandSender instanceof Player)){
				commandSender.sendMessage(ChatColor.RED + "Only players can execute this command");
				return true;
			}
			if(!commandSender.hasPermission("olympus.upgradableitems.setupgradable"))
				return false;
			
			// Returning false makes Bukkit show the command's usage as well.
			if(args.length != 1){
				((Player)commandSender).sendMessage(ChatColor.RED + "/setrarity <rarity>");
				return false;
			}
			
			ItemStack itemInHand = ((Player)commandSender).getInventory().getItemInHand();
			if(itemInHand == null || itemInHand.getType() == Material.AIR){
				((Player)commandSender).sendMessage(ChatColor.RED + "You must be holding an item");
				return true;
			}
			// valueOf needs the exact enum constant name; any other text is answered with a message.
			Rarity rarity;
			try {
				rarity = Rarity.valueOf(args[0]);
			} catch (IllegalArgumentException ex) {
				((Player)commandSender).sendMessage(ChatColor.RED + "Unknown rarity: " + args[0]);
				return true;
			}
			ItemData.SetItemRarity(itemInHand, rarity);
			return true;
		}

		// A held satchel with a known UUID gets the satchel menu first; otherwise an upgradable
		// item opens OpenUpgradeMenu.
		if(command.getName().equalsIgnoreCase("upgrade")){
			if(!(commandSender instanceof Player)){
				commandSender.sendMessage(ChatColor.RED + "Only players can execute this command");
				return true;
			}
			
			ItemStack itemInHand = ((Player)commandSender).getInventory().getItemInHand();
			if(itemInHand == null)
				return true;

			net.minecraft.server.v1_8_R3.ItemStack nmsStack = CraftItemStack.asNMSCopy(itemInHand);
			if(nmsStack == null)
				return true;

			// Only a tag with satchel_uuid that SatchelHandler knows leads to the satchel menu;
			// anything else falls through to the item check.
			if(nmsStack.hasTag()){
				NBTTagCompound compounds = nmsStack.getTag();
				if(compounds.hasKey("satchel_uuid")){
					UUID uuid = UUID.fromString(compounds.getString("satchel_uuid"));
					if(SatchelHandler.satchels.containsKey(uuid)){
						Satchel satchel = SatchelHandler.satchels.get(uuid);
						// The title starts with the prefix onInventoryClick and onInventoryDrag
						// test with startsWith, and shows the current price.
						Inventory inv = Bukkit.createInventory(null, 9, ChatColor.GREEN + "Upgrade Satchel: " + (satchel.level * satchel.getMultiplier()) + " Tokens?");
						inv.setItem(4, itemInHand);
						inv.setItem(0, prestigeNo);
						inv.setItem(1, prestigeNo);
						inv.setItem(2, prestigeNo);
						inv.setItem(3, prestigeNo);
						inv.setItem(5, prestigeYes);
						inv.setItem(6, prestigeYes);
						inv.setItem(7, prestigeYes);
						inv.setItem(8, prestigeYes);
						((Player)commandSender).openInventory(inv);
						return true;
					}
				}
			}

			// Satchels with an unknown UUID and items without attribute tags end here.
			if(itemInHand == null || itemInHand.getType() == Material.AIR || !IsUpgradable(itemInHand)){
				((Player)commandSender).sendMessage(ChatColor.RED + "You must be holding an upgradable item");
				return true;
			}
			OpenUpgradeMenu(itemInHand, ((Player)commandSender));
			return true;
		}
		// Opens the confirmation menu only for items that are maxed out and below Mythic.
		if(command.getName().equalsIgnoreCase("prestige")){

			if(!(commandSender instanceof Player)){
				commandSender.sendMessage(ChatColor.RED + "Only players can execute this command");
				return true;
			}
			
			ItemStack itemInHand = ((Player)commandSender).getInventory().getItemInHand();
			if(itemInHand == null || itemInHand.getType() == Material.AIR || !IsUpgradable(itemInHand)){
				((Player)commandSender).sendMessage(ChatColor.RED + "You must be holding an upgradable item");
				return true;
			}

			HashMap<UpgradableAttribute, Integer> vals = GetItemStats(itemInHand);
			int swordID = vals.get(UpgradableAttribute.SwordID);

			// Weapons other than ID 2 cannot be prestiged; an ID-1 axe is handled as ID 0 and
			// refused.
			if(itemInHand.getType().name().contains("SWORD") ||
					itemInHand.getType().name().contains("AXE") &&
							swordID == 1){
				if(itemInHand.getType().name().contains("AXE"))
					swordID = 0;
				if(swordID != 2){
					((Player)commandSender).sendMessage(ChatColor.RED + "This tool cannot be prestiged");
					return true;
				}
			}

			// Checked before rarity, so a maxed item gets the rarity messages only after passing
			// this test.
			if(!isPrestigable(itemInHand)){
				((Player)commandSender).sendMessage(ChatColor.RED + "You must max out all the upgrades on this tool to prestige it to the next rarity");
				return true;
			}

			// Mythic stops here and Godly is the top, so the +1 rarity step in the click handler
			// is only reached below Mythic.
			if(ItemData.GetItemRarity(itemInHand) == Rarity.Mythic){
				((Player)commandSender).sendMessage(ChatColor.RED + "To upgrade an item to " + ChatColor.BOLD + "GODLY" + 
						ChatColor.RED + " you must use a tier skip shard!");
				return true;
			}

			if(ItemData.GetItemRarity(itemInHand) == Rarity.Godly){
				((Player)commandSender).sendMessage(ChatColor.RED + "You've reached the maximum rarity");
				return true;
			}

			// The title must match the equalsIgnoreCase test in onInventoryClick.
			Inventory inv = Bukkit.createInventory(null, 9, "Prestige this item?");
			// Slots 0-3 are Yes, 4 is the item and 5-8 are No; the sides are the opposite of the
			// satchel menu.
			for(int i = 0; i < 9; i++)
				inv.setItem(i, i < 4 ? prestigeYes : (i > 4 ? prestigeNo : itemInHand));
			((Player)commandSender).openInventory(inv);
			return true;
		}

		return false;
	}
	
	/**
	 * Swords need weapon ID 2 and Clear exactly 5; every other item needs every attribute except
	 * Custom and SwordID at 100 or more.
	 */
	boolean isPrestigable(ItemStack item){
		HashMap<UpgradableAttribute, Integer> vals = GetItemStats(item);
		// Only swords take this branch; ID-1 axes fall to the loop below.
		if(item.getType().name().contains("SWORD")){
			int swordID = vals.get(UpgradableAttribute.SwordID);
			return swordID == 2 && vals.get(UpgradableAttribute.Clear) == 5;
		}
			
		// Any attribute below 100 fails at once; an item with all levels at 100 passes.
		for(Entry<UpgradableAttribute, Integer> entry : vals.entrySet()){
			if(entry.getKey() == UpgradableAttribute.Custom ||
					entry.getKey() == UpgradableAttribute.SwordID){
				continue;
			}
			
			if(entry.getValue() < 100)
				return false;
		}
		
		return true;
	}
	
	/**
	 * Shared pane templates for both confirmation menus; the click handlers go by slot numbers,
	 * not by these items.
	 */
	static ItemStack prestigeYes, prestigeNo;
	
	static {
		
		// Pane data 13 is used for Yes and 14 for No, each with a coloured name.
		prestigeYes = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)13);
		ItemMeta stateMeta = prestigeYes.getItemMeta();
		stateMeta.setDisplayName(ChatColor.GREEN + "Yes");
		prestigeYes.setItemMeta(stateMeta);
		
		prestigeNo = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)14);
		stateMeta = prestigeNo.getItemMeta();
		stateMeta.setDisplayName(ChatColor.RED + "No");
		prestigeNo.setItemMeta(stateMeta);
	}
}
