/*
 * Builds a read-only recipe browser in chest menus, opened by the /recipes command. The
 * constructor clones the item templates held in WarzoneHandler, adds a hint to their lore, and
 * lays out five menus. One is a 9-slot index, and four are 27-slot recipe views with a 3x3 grid in
 * slots 0-2, 9-11 and 18-20, the result in slot 15 and a back button in slot 26. The click handler
 * cancels every click in any window titled "Recipes". It then works out which icon was clicked by
 * comparing ItemMeta with the decorated copies, and either switches menu or hands out a stack. The
 * WarzoneHandler statics must already hold their items when this class is constructed.
 */
package com.obrozo.recipes;

import com.obrozo.main.Main;
import com.obrozo.upgradeableitems.UpgradeableHandler;
import com.obrozo.warzoneblock.WarzoneHandler;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Handles the /recipes command and listens for inventory events. It is registered with both in the
 * constructor.
 */
public class RecipesHandler implements CommandExecutor, Listener {
    /**
     * The 9-slot index menu. The command opens it, and the back button returns to it.
     */
    Inventory inventory;
    Inventory warzoneBlockInv;
    Inventory enchantedWarzoneBlockInv;
    Inventory enchantedWitherSkullInv;
    Inventory minerPortalInv;
    /**
     * The icon fields are decorated clones. Their ItemMeta, lore hint included, is the key the
     * click handler compares against.
     */
    ItemStack enchantedWarzoneBlock;
    ItemStack warzoneBlock;
    ItemStack enchantedWitherSkull;
    ItemStack minerPortal;
    ItemStack back;

    /**
     * Registers the listener and the command executor, then builds every icon and menu once, so
     * all players share the same inventory objects.
     */
    public RecipesHandler(Main plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
        plugin.getCommand("recipes").setExecutor(this);

        // Cloned so that adding lore leaves the shared WarzoneHandler template unchanged.
        warzoneBlock = WarzoneHandler.warzoneBlocks.clone();
        ItemMeta meta = warzoneBlock.getItemMeta();
        // A new list is made from the existing lore, or an empty one when there is none, so the
        // hint is appended after any lore the template already has.
        ArrayList<String> lores = new ArrayList<>(meta.hasLore() ? meta.getLore() : new ArrayList<>());
        lores.add("");
        lores.add(ChatColor.GRAY + "Click to see the recipe");
        meta.setLore(lores);
        warzoneBlock.setItemMeta(meta);

        enchantedWarzoneBlock = WarzoneHandler.enchantedWarzoneBlock.clone();
        meta = enchantedWarzoneBlock.getItemMeta();
        lores = new ArrayList<>(meta.hasLore() ? meta.getLore() : new ArrayList<>());
        lores.add("");
        lores.add(ChatColor.GRAY + "Click to see the recipe");
        meta.setLore(lores);
        enchantedWarzoneBlock.setItemMeta(meta);

        // Shards and the skull only fill recipe grids. The lore tells players where to find them,
        // and it matches no branch in the click handler, so clicking them does nothing.
        ItemStack warzoneShards = WarzoneHandler.warzoneShard.clone();
        meta = warzoneShards.getItemMeta();
        lores = new ArrayList<>(meta.hasLore() ? meta.getLore() : new ArrayList<>());
        lores.add("");
        lores.add(ChatColor.GRAY + "Can be obtained by capturing the shard outpost");
        lores.add(ChatColor.GRAY + "and digging the special blocks in the warzone");
        meta.setLore(lores);
        warzoneShards.setItemMeta(meta);

        // Built fresh instead of cloned, so its meta holds only the lore added below.
        ItemStack witherSkull = new ItemStack(Material.SKULL_ITEM, 1, (short) 1);
        meta = witherSkull.getItemMeta();
        lores = new ArrayList<>(meta.hasLore() ? meta.getLore() : new ArrayList<>());
        lores.add("");
        lores.add(ChatColor.GRAY + "Can be obtained by killing wither skeletons");
        lores.add(ChatColor.GRAY + "located near the spawner outpost");
        meta.setLore(lores);
        witherSkull.setItemMeta(meta);

        enchantedWitherSkull = WarzoneHandler.enchantedWitherSkull.clone();
        meta = enchantedWitherSkull.getItemMeta();
        lores = new ArrayList<>(meta.hasLore() ? meta.getLore() : new ArrayList<>());
        lores.add("");
        lores.add(ChatColor.GRAY + "Click to see the recipe");
        meta.setLore(lores);
        enchantedWitherSkull.setItemMeta(meta);

        minerPortal = WarzoneHandler.minerPortalBlock.clone();
        meta = minerPortal.getItemMeta();
        lores = new ArrayList<>(meta.hasLore() ? meta.getLore() : new ArrayList<>());
        lores.add("");
        lores.add(ChatColor.GRAY + "Click to see the recipe");
        meta.setLore(lores);
        minerPortal.setItemMeta(meta);

        // Its meta is just the red bold display name. The click handler compares against that to
        // go back to the index.
        back = new ItemStack(Material.BARRIER, 1);
        meta = back.getItemMeta();
        meta.setDisplayName(ChatColor.RED + "" + ChatColor.BOLD + "BACK");
        back.setItemMeta(meta);

        // Slots 0-3 hold the four icons. Slots 4-8 stay empty.
        inventory = Bukkit.createInventory(null, 9, "Recipes");
        inventory.setItem(0, warzoneBlock);
        inventory.setItem(1, enchantedWitherSkull);
        inventory.setItem(2, enchantedWarzoneBlock);
        inventory.setItem(3, minerPortal);

        // Every slot is filled with the border item first, and the recipe items then overwrite
        // their slots. The result is grid slots plus result and back, with the border everywhere
        // else.
        warzoneBlockInv = Bukkit.createInventory(null, 27, "Recipes");
        for (int i = 0; i < 27; i++) warzoneBlockInv.setItem(i, UpgradeableHandler.grayBorderItemStack);
        warzoneBlockInv.setItem(0, warzoneShards);
        warzoneBlockInv.setItem(1, warzoneShards);
        warzoneBlockInv.setItem(2, warzoneShards);
        warzoneBlockInv.setItem(9, warzoneShards);
        warzoneBlockInv.setItem(10, warzoneShards);
        warzoneBlockInv.setItem(11, warzoneShards);
        warzoneBlockInv.setItem(18, warzoneShards);
        warzoneBlockInv.setItem(19, warzoneShards);
        warzoneBlockInv.setItem(20, warzoneShards);
        warzoneBlockInv.setItem(15, warzoneBlock);
        warzoneBlockInv.setItem(26, back);

        enchantedWarzoneBlockInv = Bukkit.createInventory(null, 27, "Recipes");
        for (int i = 0; i < 27; i++) enchantedWarzoneBlockInv.setItem(i, UpgradeableHandler.grayBorderItemStack);
        enchantedWarzoneBlockInv.setItem(0, warzoneBlock);
        enchantedWarzoneBlockInv.setItem(1, warzoneBlock);
        enchantedWarzoneBlockInv.setItem(2, warzoneBlock);
        enchantedWarzoneBlockInv.setItem(9, warzoneBlock);
        // The centre grid slot, 10, holds the enchanted skull, and the eight slots around it hold
        // warzone blocks.
        enchantedWarzoneBlockInv.setItem(10, enchantedWitherSkull);
        enchantedWarzoneBlockInv.setItem(11, warzoneBlock);
        enchantedWarzoneBlockInv.setItem(18, warzoneBlock);
        enchantedWarzoneBlockInv.setItem(19, warzoneBlock);
        enchantedWarzoneBlockInv.setItem(20, warzoneBlock);
        enchantedWarzoneBlockInv.setItem(15, enchantedWarzoneBlock);
        enchantedWarzoneBlockInv.setItem(26, back);

        enchantedWitherSkullInv = Bukkit.createInventory(null, 27, "Recipes");
        for (int i = 0; i < 27; i++) enchantedWitherSkullInv.setItem(i, UpgradeableHandler.grayBorderItemStack);
        enchantedWitherSkullInv.setItem(0, witherSkull);
        enchantedWitherSkullInv.setItem(1, witherSkull);
        enchantedWitherSkullInv.setItem(2, witherSkull);
        enchantedWitherSkullInv.setItem(9, witherSkull);
        enchantedWitherSkullInv.setItem(10, witherSkull);
        enchantedWitherSkullInv.setItem(11, witherSkull);
        enchantedWitherSkullInv.setItem(18, witherSkull);
        enchantedWitherSkullInv.setItem(19, witherSkull);
        enchantedWitherSkullInv.setItem(20, witherSkull);
        enchantedWitherSkullInv.setItem(15, enchantedWitherSkull);
        enchantedWitherSkullInv.setItem(26, back);

        minerPortalInv = Bukkit.createInventory(null, 27, "Recipes");
        for (int i = 0; i < 27; i++) minerPortalInv.setItem(i, UpgradeableHandler.grayBorderItemStack);
        minerPortalInv.setItem(0, enchantedWarzoneBlock);
        minerPortalInv.setItem(1, enchantedWarzoneBlock);
        minerPortalInv.setItem(2, enchantedWarzoneBlock);
        minerPortalInv.setItem(9, enchantedWarzoneBlock);
        minerPortalInv.setItem(10, enchantedWitherSkull);
        minerPortalInv.setItem(11, enchantedWarzoneBlock);
        minerPortalInv.setItem(18, enchantedWarzoneBlock);
        minerPortalInv.setItem(19, enchantedWarzoneBlock);
        minerPortalInv.setItem(20, enchantedWarzoneBlock);
        minerPortalInv.setItem(15, minerPortal);
        minerPortalInv.setItem(26, back);
    }

    /**
     * Makes the menus read-only and uses clicks on icons for navigation.
     */
    @EventHandler
    public void onInventoryClick(final InventoryClickEvent e) {
        // The check is by title, case-insensitive, so it covers the index and all four recipe
        // views, which share the title "Recipes".
        if (e.getWhoClicked().getOpenInventory() != null && e.getWhoClicked().getOpenInventory().getTopInventory() != null
                && e.getWhoClicked().getOpenInventory().getTopInventory().getName().equalsIgnoreCase("Recipes")) {
            // Cancelled before any other check, so even clicks on empty slots or on the player's
            // own inventory cannot move items while a menu is open.
            e.setCancelled(true);
            e.setResult(Event.Result.DENY);
            // Items without meta are skipped, because the comparisons below need getItemMeta().
            if (e.getCurrentItem() != null && e.getCurrentItem().hasItemMeta() && e.getCurrentItem().getType() != Material.AIR) {
                // Shift-clicking with permission hands out a full stack of the clicked item
                if (e.getWhoClicked().hasPermission("olympus.recipes.getitem") &&
                        e.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY) {
                    // Matching uses the whole ItemMeta, including the added lore. Only the menu
                    // icons match, and a player's real item does not. The miner portal is matched
                    // the same way, so a plain skull matches nothing.
                    ItemStack stack = e.getCurrentItem().getItemMeta().equals(warzoneBlock.getItemMeta()) ? WarzoneHandler.warzoneBlocks :
                            e.getCurrentItem().getItemMeta().equals(enchantedWarzoneBlock.getItemMeta()) ? WarzoneHandler.enchantedWarzoneBlock :
                                    e.getCurrentItem().getItemMeta().equals(enchantedWitherSkull.getItemMeta()) ? WarzoneHandler.enchantedWitherSkull :
                                            e.getCurrentItem().getItemMeta().equals(minerPortal.getItemMeta()) ? WarzoneHandler.minerPortalBlock : null;
                    // Shift-clicking an item that is not one of the four icons, such as a shard or
                    // the back button, gives nothing.
                    if (stack == null) return;
                    // Cloned so that setting the amount to 64 does not change the shared template.
                    stack = stack.clone();
                    stack.setAmount(64);
                    e.getWhoClicked().getInventory().addItem(stack);
                    return;
                }
                // These branches also run inside recipe views. For example, clicking a warzone
                // block in the enchanted-block grid opens the warzone block recipe, so players can
                // follow ingredients down the chain.
                if(e.getCurrentItem().getItemMeta().equals(warzoneBlock.getItemMeta())) {
                    e.getWhoClicked().openInventory(warzoneBlockInv);
                } else if (e.getCurrentItem().getItemMeta().equals(enchantedWarzoneBlock.getItemMeta())) {
                    e.getWhoClicked().openInventory(enchantedWarzoneBlockInv);
                } else if (e.getCurrentItem().getItemMeta().equals(enchantedWitherSkull.getItemMeta())) {
                    e.getWhoClicked().openInventory(enchantedWitherSkullInv);
                } else if (e.getCurrentItem().getItemMeta().equals(back.getItemMeta())) {
                    e.getWhoClicked().openInventory(inventory);
                } else if (e.getCurrentItem().getItemMeta().equals(minerPortal.getItemMeta())) {
                    e.getWhoClicked().openInventory(minerPortalInv);
                }
            }
        }
    }

    /**
     * Cancels drags only when the top inventory is this exact index menu object. It does not check
     * the title as the click handler does.
     */
    @EventHandler
    public void onInventoryDrag(final InventoryDragEvent e) {
        if (e.getWhoClicked().getOpenInventory() != null && e.getWhoClicked().getOpenInventory().getTopInventory() != null
                && e.getWhoClicked().getOpenInventory().getTopInventory().equals(inventory)) {
            e.setCancelled(true);
            e.setResult(Event.Result.DENY);
        }
    }

    /**
     * Non-players get an error message. Every player is shown the shared index menu, and true is
     * returned in both cases so no usage text is printed.
     */
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if (!(commandSender instanceof Player)) { commandSender.sendMessage(ChatColor.RED + "Only players can use this command"); return true; }
        ((Player) commandSender).openInventory(inventory);
        return true;
    }
}
