/*
 * Runs a token shop as a locked chest inventory. /tokenshop builds a fresh inventory from the
 * fixed shopItems list and opens it, titled "Token Shop". Both listeners find the shop by that
 * title, cancel every click or drag while it is open, and on a click in a listed slot take the
 * cost from the CurrencyHandler balance and then hand over the item or run a console command. The
 * item list is filled once, in the constructor, and is shared by the command and the click
 * handler.
 */
package com.obrozo.tokenshop;

import com.obrozo.armors.ArmorTypes;
import com.obrozo.main.IslandWhoCommand;
import com.obrozo.main.Main;
import com.obrozo.token.CurrencyHandler;
import com.obrozo.token.PlayerCurrencyInventory;
import com.obrozo.upgradeableitems.UpgradeableHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Optional;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TokenShopHandler implements CommandExecutor, Listener {
    public Main plugin;

    public TokenShopHandler(Main plugin) {
        this.plugin = plugin;

        plugin.getCommand("tokenshop").setExecutor(this);
        Bukkit.getPluginManager().registerEvents(this, plugin);

        // Slots are inventory indexes 1 through 15, odd numbers only, so every item sits in the
        // first two rows.
        shopItems.add(new TokenShopItem(Material.DIAMOND_HELMET, ChatColor.AQUA + "Poseidon Helmet", 1, 10000000, ArmorTypes.Poseidon.helmet.clone(), ""));
        shopItems.add(new TokenShopItem(Material.DIAMOND_CHESTPLATE, ChatColor.AQUA + "Poseidon Chestplate", 3, 10000000, ArmorTypes.Poseidon.chestplate.clone(), ""));
        shopItems.add(new TokenShopItem(Material.DIAMOND_LEGGINGS, ChatColor.AQUA + "Poseidon Leggings", 5, 10000000, ArmorTypes.Poseidon.leggings.clone(), ""));
        shopItems.add(new TokenShopItem(Material.DIAMOND_BOOTS, ChatColor.AQUA + "Poseidon Boots", 7, 10000000, ArmorTypes.Poseidon.boots.clone(), ""));
        shopItems.add(new TokenShopItem(Material.DIAMOND_HOE, ChatColor.RED + "Harvester Hoe", 9, 1500000, UpgradeableHandler.GetItemUpgradable(Material.WOOD_HOE, 0), ""));
        shopItems.add(new TokenShopItem(Material.DIAMOND_AXE, ChatColor.RED + "Harvester Axe", 11, 1500000, UpgradeableHandler.GetItemUpgradable(Material.WOOD_AXE, 0), ""));
        // These two have no item to give; the click handler delivers them through console commands
        // chosen by slot 13 and 15.
        shopItems.add(new TokenShopItem(Material.LAPIS_BLOCK, ChatColor.RED + "Poseidon Key", 13, 5000000, null, ""));
        shopItems.add(new TokenShopItem(Material.STICK, ChatColor.RED + "Sell Wand", 15, 20000000, null, ""));

    }

    /**
     * Field initializers run before the constructor body, so this list already exists when the
     * constructor adds to it.
     */
    ArrayList<TokenShopItem> shopItems = new ArrayList<>();

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) return true;

        int maxSlot = 0;
        for (TokenShopItem item : shopItems) {
            if (item.slot > maxSlot) maxSlot = item.slot;
        }

        // The size is rounded up to whole rows of nine: with a highest slot of 15, ceil(15 / 9.0)
        // = 2 rows, which gives 18 slots.
        Inventory inv = Bukkit.createInventory(null, (int) Math.ceil(maxSlot / 9d) * 9, ChatColor.YELLOW + "Token Shop");


        shopItems.forEach((shopItem) -> {
            inv.setItem(shopItem.slot, shopItem.stack);
        });

        ((Player) sender).openInventory(inv);

        return true;
    }

    @EventHandler
    public void onInventoryDrag(InventoryDragEvent e) {
        // The title comparison ignores case; cancelling stops a drag from moving items into or out
        // of the shop while it is open.
        if (e.getWhoClicked().getOpenInventory() != null && e.getWhoClicked().getOpenInventory().getTopInventory() != null && e.getWhoClicked().getOpenInventory().getTopInventory().getTitle().equalsIgnoreCase(ChatColor.YELLOW + "Token Shop")) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        if (e.getWhoClicked().getOpenInventory() != null && e.getWhoClicked().getOpenInventory().getTopInventory() != null && e.getWhoClicked().getOpenInventory().getTopInventory().getTitle().equalsIgnoreCase(ChatColor.YELLOW + "Token Shop")) {
            // Every click is cancelled while the shop is open, including clicks in the player's
            // own inventory, so no item can be taken out of the display.
            e.setCancelled(true);

            // Only clicks in the shop's top inventory can make a purchase; e.getSlot is the index
            // within that inventory, which matches the shop's slot numbers.
            if (e.getClickedInventory() != null && e.getClickedInventory().equals(e.getWhoClicked().getOpenInventory().getTopInventory())) {
                Optional<TokenShopItem> oShopItem = shopItems.stream().filter(s -> s.slot == e.getSlot()).findAny();
                if (oShopItem.isPresent()) {
                    TokenShopItem item = oShopItem.get();

                    PlayerCurrencyInventory inv = CurrencyHandler.Get((Player) e.getWhoClicked());
                    // The balance is checked and reduced before the item is delivered, so a failed
                    // check returns with nothing charged.
                    if (item.cost > inv.tokenCount) {
                        ((Player) e.getWhoClicked()).sendMessage(ChatColor.RED + "You don't have enough money to buy this item.");
                        return;
                    }
                    inv.tokenCount -= item.cost;

                    ((Player) e.getWhoClicked()).sendMessage(ChatColor.GREEN + "You've successfully bought an item with your tokens");

                    if (e.getSlot() == 13) {
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "crates give " + e.getWhoClicked().getName() + " poseidon 1");
                    } else if (e.getSlot() == 15) {
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "xsellwand give " + e.getWhoClicked().getName() + " 100 1");
                    } else if (e.getSlot() == 17) {
                    } else {
                        // addItem returns the stacks that didn't fit, and each one is dropped at
                        // the player's location; the clone keeps the stored template unchanged.
                        e.getWhoClicked().getInventory().addItem(item.itemToGive.clone()).values().forEach(left -> e.getWhoClicked().getWorld().dropItemNaturally(e.getWhoClicked().getLocation(), left));
                    }
                    // Closing the inventory after each purchase means a second buy needs the
                    // command to be run again.
                    e.getWhoClicked().closeInventory();
                }
            }
        }
    }

    /**
     * Pairs the display icon shown in the shop with the item actually given, plus its slot and
     * token cost.
     */
    public static class TokenShopItem {
        public ItemStack stack;
        public ItemStack itemToGive;
        public int slot;
        public int cost;

        public TokenShopItem(Material mat, String name, int slot, int cost, ItemStack itemToGive, String... description) {
            stack = new ItemStack(mat, 1);
            ItemMeta meta = stack.getItemMeta();

            meta.setDisplayName(name);

            ArrayList<String> lore = new ArrayList<>(Arrays.asList(description));
            // Inserting at index 0 twice puts the blank line first and the cost line second, with
            // the description lines after them; the constructor's "" arguments add one more blank
            // line at the end.
            lore.add(0, ChatColor.GRAY + "Cost: " + ChatColor.YELLOW + IslandWhoCommand.seperateThousands(cost) + " tokens");
            lore.add(0, "");

            meta.setLore(lore);

            stack.setItemMeta(meta);


            this.slot = slot;
            this.cost = cost;
            this.itemToGive = itemToGive;
        }
    }
}
