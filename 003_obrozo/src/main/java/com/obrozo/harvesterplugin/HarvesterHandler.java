/*
 * Gives upgradeable axes and hoes extra harvesting behaviour. Right-clicking grass or dirt with an
 * unlocked hoe tills the ground around it. Breaking logs, melons or pumpkins with an axe, or ripe
 * crops, nether wart or sugar cane with a hoe, puts scaled drops straight into the inventory and
 * clears the block. The break may also sell inventory crops, grant an island shard and pay tokens.
 * Item stats come from UpgradeableHandler as an attribute map, the item's rarity ordinal scales
 * counts and rewards, and one static Random drives every chance roll.
 */
package com.obrozo.harvesterplugin;

import com.obrozo.endrealmplugin.Rarity;
import com.obrozo.farmingprogression.FarmingProgressionHandler;
import com.obrozo.items.ItemData;
import com.obrozo.main.Main;
import com.obrozo.pets.Pet;
import com.obrozo.satchels.SatchelHandler;
import com.obrozo.token.CurrencyHandler;
import com.obrozo.upgradeableitems.UpgradableAttribute;
import com.obrozo.upgradeableitems.UpgradeableHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.brcdev.shopgui.ShopGuiPlusApi;
import net.brcdev.shopgui.database.Callback;
import net.brcdev.shopgui.player.PlayerData;
import net.brcdev.shopgui.shop.ShopItem;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.CropState;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class HarvesterHandler implements Listener, CommandExecutor {

    Main plugin;
    public HarvesterHandler(Main plugin) {
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    /**
     * Shared by every roll below: the melon bonus, Gather extra drops, the Clear auto-sell chance,
     * the shard chance and the per-crop drop counts.
     */
    public static Random random = new Random();

    /**
     * Per-player count of sugar cane breaks made with an upgradeable hoe, raised by one per break
     * event however tall the stalk is; it is held only in memory.
     */
    HashMap<UUID, Integer> caneTop = new HashMap<>();
    public void onDisable() {
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerInteract(PlayerInteractEvent e) {
        // Running at HIGHEST priority and returning on cancelled events means an earlier
        // cancellation suppresses the tilling.
        if(e.isCancelled())
            return;
        if(e.getAction() == Action.RIGHT_CLICK_BLOCK) {
            ItemStack itemInHand = e.getItem();
            if(itemInHand == null || itemInHand.getType() == Material.AIR)
                return;

            if (!UpgradeableHandler.IsUpgradable(itemInHand))
                return;

            if (!itemInHand.getType().name().contains("HOE"))
                return;

            // The Custom stat is only set to 1 in onBlockBreak once the hidden harvest count
            // reaches 3,000,000, so area tilling stays locked until then.
            if (UpgradeableHandler.GetItemStats(itemInHand).get(UpgradableAttribute.Custom) <= 0) {
                return;
            }

            // Tills the eight neighbours in the clicked block's layer (x and y here are horizontal
            // x/z offsets). Each neighbour must be grass or dirt with air directly above it. The
            // centre block is skipped and left to the regular hoe action, since the event is not
            // cancelled.
            if (e.getClickedBlock().getType() == Material.GRASS || e.getClickedBlock().getType() == Material.DIRT) {
                for (int x = -1; x <= 1; x++) {
                    for (int y = -1; y <= 1; y++) {
                        if (x == 0 && y == 0)
                            continue;
                        Block block = e.getClickedBlock().getLocation().add(x, 0, y).getBlock();
                        if (block != null && (block.getType() == Material.GRASS || block.getType() == Material.DIRT) && block.getLocation().add(0, 1, 0).getBlock().getType() == Material.AIR) {
                            block.setType(Material.SOIL);
                        }
                    }
                }
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onBlockBreak(BlockBreakEvent e) {
        if(e.isCancelled())
            return;

        if (e.getBlock().getType() == Material.LOG || e.getBlock().getType() == Material.LOG_2 || e.getBlock().getType() == Material.MELON_BLOCK || e.getBlock().getType() == Material.PUMPKIN) {
            ItemStack itemInHand = e.getPlayer().getItemInHand();
            Material type = e.getBlock().getType();
            // Blocks broken by a non-upgradeable axe get no rewards but still reach the
            // progression call below.
            if(itemInHand == null || !itemInHand.getType().name().contains("_AXE"))
                return;


            if (UpgradeableHandler.IsUpgradable(itemInHand)) {
                Rarity rarity = ItemData.GetItemRarity(itemInHand);


                int multiplier = 1;
                if (type == Material.MELON_BLOCK) {
                    // Melons start from 3 to 7, since nextInt(5) yields 0 to 4; logs and pumpkins
                    // start from 1.
                    multiplier = random.nextInt(5) + 3;
                }

                HashMap<UpgradableAttribute, Integer> attributes = UpgradeableHandler.GetItemStats(itemInHand);
                multiplier += getAmountWillDrop(attributes.get(UpgradableAttribute.Gather));

                byte data = 0;
                Material dropType = e.getBlock().getType();
                if(e.getBlock().getType() == Material.LOG || e.getBlock().getType() == Material.LOG_2) {
                    // Logs keep the data byte of their first normal drop, so the given item has
                    // the same wood variant as the broken log.
                    data = e.getBlock().getDrops().iterator().next().getData().getData();
                }
                if (type == Material.MELON_BLOCK) {
                    dropType = Material.MELON;
                }
                // Amount is (rarity ordinal + 1) * multiplier. For example, ordinal 2 with a log
                // multiplier of 1 and a Gather roll of 1 gives 3 * 2 = 6 logs.
                e.getPlayer().getInventory().addItem(new ItemStack[]{new ItemStack(dropType, (rarity.ordinal() + 1) * multiplier, (short) data)});

                // The block is cleared here, after its drop data was read above.
                e.getBlock().setType(Material.AIR);

                // Clear works as a percent: the roll is 1 to 100, so 0 never sells and 100 always
                // does.
                if (random.nextInt(100)+1 <= attributes.get(UpgradableAttribute.Clear))
                    clearCropInventory(e.getPlayer());
                if(isToDropIslandShard(rarity, attributes.get(UpgradableAttribute.Finder)))
                    e.getPlayer().getInventory().addItem(new ItemStack[]{islandUpgradeShard.clone()});


                if(rarity != null){
                    int extraction = attributes.get(UpgradableAttribute.Extraction);
                    // Rarity ordinals 0 to 3 pick their own base and rate, and every higher
                    // ordinal uses 80 and 0.25. For example, ordinal 1 with Extraction 50 gives 22
                    // + round(0.08 * 50) = 26, added to the rarity's own token value.
                    int start = rarity.ordinal() == 0 ? 10 : rarity.ordinal() == 1 ? 22 : rarity.ordinal() == 2 ? 38 : rarity.ordinal() == 3 ? 60 : 80;
                    float rate = rarity.ordinal() == 0 ? 0.07f : rarity.ordinal() == 1 ? 0.08f : rarity.ordinal() == 2 ? 0.12f : rarity.ordinal() == 3 ? 0.20f : 0.25f;

                    start += Math.round(rate*extraction);

                    CurrencyHandler.Get(e.getPlayer()).add(rarity.getToken()+start);
                }

            }
            // Progression is recorded for any axe break of these blocks, upgraded or not, using
            // the original block type.
            FarmingProgressionHandler.onAddProgression(e.getPlayer(), type);
        }

        // Sugar cane qualifies at any age; wheat, potatoes and carrots only when their data equals
        // the ripe crop state; nether wart only at data 3.
        if (e.getBlock().getType() == Material.SUGAR_CANE_BLOCK || (((e.getBlock().getType() == Material.CROPS || e.getBlock().getType() == Material.POTATO || e.getBlock().getType() == Material.CARROT) && e.getBlock().getData() == CropState.RIPE.getData()) || ((e.getBlock().getType() == Material.NETHER_WARTS || e.getBlock().getType() == Material.NETHER_STALK) && e.getBlock().getData() == 3))) {
            ItemStack itemInHand = e.getPlayer().getItemInHand();
            Material mat = e.getBlock().getType();
            // The nether wart block type is mapped to the item type, so the drop branch and
            // progression see a single material.
            if (mat == Material.NETHER_WARTS) {
                mat = Material.NETHER_STALK;
            }
            if(itemInHand == null || !itemInHand.getType().name().contains("_HOE"))
                return;


            int multiplier = 1;
            if (UpgradeableHandler.IsUpgradable(itemInHand)) {
                World world = e.getBlock().getWorld();

                HashMap<UpgradableAttribute, Integer> attributes = UpgradeableHandler.GetItemStats(itemInHand);

                ArrayList<Block> blocksWillBreak = new ArrayList<>();
                if (e.getBlock().getType() == Material.SUGAR_CANE_BLOCK) {
                    if(!caneTop.containsKey(e.getPlayer().getUniqueId()))
                        caneTop.put(e.getPlayer().getUniqueId(), 0);

                    caneTop.replace(e.getPlayer().getUniqueId(), caneTop.get(e.getPlayer().getUniqueId())+1);


                    // Scans up to 63 blocks above the broken cane and stops at the first non-cane
                    // block. Each cane block found adds 1 to the multiplier and is queued for
                    // removal.
                    for (int y = 1; y < 64; y++) {
                        if (e.getBlock().getLocation().add(0.f, y, 0.f).getBlock().getType() == Material.SUGAR_CANE_BLOCK) {
                            multiplier++;

                            blocksWillBreak.add(e.getBlock().getLocation().add(0.f, y, 0.f).getBlock());
                        } else {
                            break;
                        }
                    }
                }

                // Queued cane is cleared from the topmost block downward, with a break effect at
                // each; the broken block itself is cleared later.
                for (int i = blocksWillBreak.size()-1; i >= 0; i--) {
                    blocksWillBreak.get(i).setType(Material.AIR);

                    world.playEffect(blocksWillBreak.get(i).getLocation(), Effect.STEP_SOUND, Material.SUGAR_CANE_BLOCK.getId());
                }


                Rarity rarity = ItemData.GetItemRarity(itemInHand);


                int clearStart = rarity.ordinal() == 0 ? 10 : rarity.ordinal() == 1 ? 600 : 3000;

                if (random.nextInt(100)+1 <= attributes.get(UpgradableAttribute.Clear))
                    clearCropInventory(e.getPlayer());

                // Harvest count is kept hidden in the last lore line until the Custom stat unlocks
                if (attributes.get(UpgradableAttribute.Custom) <= 0) {
                    // The last lore line holds the count behind a LIGHT_PURPLE+DARK_PURPLE prefix.
                    // Removing that prefix and every § leaves the digits parsed here. Without the
                    // prefix the count starts from 0, and that last line is then overwritten.
                    ItemMeta meta = itemInHand.getItemMeta();
                    String lastLore = meta.getLore().get(meta.getLore().size() - 1);
                    long level = 0;
                    if (lastLore.startsWith(ChatColor.LIGHT_PURPLE + "" + ChatColor.DARK_PURPLE)) {
                        level = Long.parseLong(lastLore.replaceAll(ChatColor.LIGHT_PURPLE + "" + ChatColor.DARK_PURPLE, "").replaceAll("§", ""));
                    }
                    // The multiplier here is the broken block plus any cane above it, before
                    // Gather. For example, breaking the bottom of a 3-tall cane adds 3.
                    level += multiplier;
                    if (level >= 3000000) {
                        // When the count reaches the threshold the item is replaced in hand with
                        // Custom set, and the count line is not rewritten.
                        itemInHand = UpgradeableHandler.SetItemStat(itemInHand, UpgradableAttribute.Custom, 1);
                        e.getPlayer().setItemInHand(itemInHand);
                    } else {
                        ArrayList<String> lore = new ArrayList<>(meta.getLore());
                        lore.set(meta.getLore().size() - 1, ChatColor.LIGHT_PURPLE + "" + ChatColor.DARK_PURPLE + "" + Pet.convertToInvisibleString(level + ""));
                        meta.setLore(lore);

                        itemInHand.setItemMeta(meta);
                    }
                }

                // Gather is added only after the count update, so bonus drops never add to the
                // hidden total.
                multiplier += getAmountWillDrop(attributes.get(UpgradableAttribute.Gather));

                // Effectively final copies, needed because the drop lambda below reads them.
                int mult = multiplier;
                Material mate = mat;

                // Drops are computed for a bare-hand break. Nether wart gets one extra stalk
                // entry, so one more stack is given.
                Collection<ItemStack> stack = e.getBlock().getDrops(new ItemStack(Material.AIR));
                if (mate == Material.NETHER_STALK || mate == Material.NETHER_WARTS)
                    stack.add(new ItemStack(Material.NETHER_STALK, 1));
                // Each drop entry's own amount is ignored. Its type gets a base (wheat 1, nether
                // wart 2 to 5, cane 1, potatoes and carrots 1 to 4) plus (ordinal + 1) * mult. For
                // example, a carrot with ordinal 0, mult 2 and a roll of 3 gives 5.
                stack.forEach(drop -> e.getPlayer().getInventory().addItem(new ItemStack[]{new ItemStack(drop.getType(), (mate == Material.CROPS? 1 : mate == Material.NETHER_STALK ? random.nextInt(4) + 2 : mate == Material.SUGAR_CANE_BLOCK ? 1 : random.nextInt(4) + 1) + (rarity.ordinal() + 1) * mult)}));

                if (mat == Material.CROPS) {
                    // Wheat adds 0 to 3 seeds, and no stack is created when the roll is 0.
                    int amount = random.nextInt(4);
                    if(amount > 0)
                        e.getPlayer().getInventory().addItem(new ItemStack(Material.SEEDS, amount));

                }

                // A potato break has a 2 in 100 chance of one extra poisonous potato.
                if(mat == Material.POTATO && random.nextInt(100)+1 <= 2){
                    e.getPlayer().getInventory().addItem(new ItemStack(Material.POISONOUS_POTATO, 1));
                }

                e.getBlock().setType(Material.AIR);

                if(isToDropIslandShard(rarity, attributes.get(UpgradableAttribute.Finder)))
                    e.getPlayer().getInventory().addItem(new ItemStack[]{islandUpgradeShard.clone()});


                if(rarity != null){
                    int extraction = attributes.get(UpgradableAttribute.Extraction);
                    int start = rarity.ordinal() == 0 ? 10 : rarity.ordinal() == 1 ? 22 : rarity.ordinal() == 2 ? 38 : rarity.ordinal() == 3 ? 60 : 80;
                    float rate = rarity.ordinal() == 0 ? 0.07f : rarity.ordinal() == 1 ? 0.08f : rarity.ordinal() == 2 ? 0.12f : rarity.ordinal() == 3 ? 0.20f : 0.25f;

                    start += Math.round(rate*extraction);

                    CurrencyHandler.Get(e.getPlayer()).add(rarity.getToken()+start);
                }

            }

            // Uses the normalized material, so nether wart is recorded as the item type.
            FarmingProgressionHandler.onAddProgression(e.getPlayer(), mat);
        }
    }


    /**
     * Only item types in this list are considered by the automatic sale.
     */
    List<Material> cropMaterials = Arrays.asList(Material.MELON, Material.WHEAT, Material.MELON_BLOCK, Material.PUMPKIN, Material.CARROT_ITEM, Material.POTATO_ITEM, Material.SUGAR_CANE, Material.SEEDS, Material.CACTUS, Material.COCOA, Material.NETHER_STALK);
    public void clearCropInventory(Player player) {

        // The sale runs in onSuccess once ShopGUI+ supplies the player's data, which is needed to
        // price the items for that player.
        ShopGuiPlusApi.getPlugin().getPlayerManager().loadData(player, new Callback() {

            @Override
            public void onSuccess(Object result) {
                PlayerData data = (PlayerData) result;
                double sold = 0;
                for (int i = 0;i < player.getInventory().getSize();i++) {
                    ItemStack item = player.getInventory().getItem(i);
                    if (item == null) {
                        continue;
                    }
                    // A stack is sold and emptied only when its type is listed here and
                    // SatchelHandler finds a shop entry for a one-item stack of that type;
                    // anything else stays in place.
                    if (cropMaterials.contains(item.getType())) {
                        ShopItem itemFound = SatchelHandler.getItem(new ItemStack(item.getType()));
                        if (itemFound != null) {
                            sold += itemFound.getSellPriceForAmount(player, data, item.getAmount());
                            player.getInventory().setItem(i, null);
                        }
                    }
                }

                // The satchel multiplier applies to the whole total. The result is rounded to
                // whole money and deposited only when above zero.
                sold *= SatchelHandler.getMultiplier(player);

                if (sold > 0) {
                    sold = Math.round(sold);
                    ShopGuiPlusApi.getPlugin().getEconomyManager().getDefaultEconomyProvider().deposit(player, sold);
                    player.sendMessage(ChatColor.RED + "Crops in your inventory has been automatically sold for " + ChatColor.GOLD + sold + "$");
                }

            }


            @Override
            public void onFailure(Object arg0) {

            }
        });
    }

    boolean isToDropIslandShard(Rarity rarity, int level) {
        // nextInt(100000) gives 0 to 99999, and <= admits threshold + 1 outcomes. The base is 90
        // for Godly and 9 otherwise, plus 3 per Finder level. For example, Finder 10 on a
        // non-Godly item gives 39, which is 40 in 100000.
        return random.nextInt(100000) <= (rarity == Rarity.Godly ? 90 : 9)+level*3;
    }

    /**
     * Template for the shard. Callers add clones so this shared static stack is never handed out
     * itself.
     */
    public static ItemStack islandUpgradeShard = new ItemStack(Material.GHAST_TEAR, 1);
    static {
        ItemMeta meta = islandUpgradeShard.getItemMeta();
        meta.setDisplayName(ChatColor.BOLD + "" + ChatColor.AQUA + "Island Upgrade Shard");
        // The hidden enchantment gives the shard the enchanted glint without showing an
        // enchantment line.
        meta.addEnchant(Enchantment.ARROW_FIRE, 1, true);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);
        meta.setLore(Arrays.asList(ChatColor.GRAY + "Use these shards to upgrade", ChatColor.GRAY + "your island, /is upgrade"));
        islandUpgradeShard.setItemMeta(meta);
    }

    /**
     * Bonus drops from a Gather level: level / 20 (integer division) plus a chance of more.
     * Multiples of 20 always add 1, so 40 gives 3. Other levels have a (level % 20) * 5 percent
     * chance of adding 2, so 30 gives 3 half the time and 1 otherwise; 0 gives 0.
     */
    int getAmountWillDrop(int level) {
        if (level == 0) {
            return 0;
        } else if (level % 20 == 0) {
            return (level / 20) + 1;
        } else if (random.nextInt(100)+1 <= ((level % 20) * 5)) {
            return (level / 20) + 2;
        } else {
            return (level / 20);
        }

    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // Only this command name is handled here, and it just sends the header. Any other name
        // returns false, which makes Bukkit show the command's usage.
        if (command.getName().equalsIgnoreCase("sugarcanetop")) {
            commandSender.sendMessage(ChatColor.GREEN + "---- Sugar Cane Leaderboard ----");


            return true;
        }



        return false;
    }
}
