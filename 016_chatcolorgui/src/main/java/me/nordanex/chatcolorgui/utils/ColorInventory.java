/*
 * Builds a per-player chest menu of chat colors and text formats from the plugin configuration,
 * and handles clicks in that menu and chat messages. createChatColorInventory places the enabled
 * color items, then the reset, close, rainbow, bold, italic and underline buttons, then filler in
 * any slot still empty; lore shows each option as locked or unlocked from the player's
 * permissions. onInventoryClick recognizes the menu by title and size, cancels the click and
 * dispatches on which item was hit, writing choices through the plugin's player-color methods and
 * its data file. onChat reads the stored choice back and either prefixes the message with the
 * stored code or hands it to chat.rainbow, removing the stored entry when the permission is gone.
 */
package me.nordanex.chatcolorgui.utils;

import java.util.ArrayList;
import java.util.List;

import me.nordanex.chatcolorgui.ChatColorGUI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Listens for chat and inventory-click events and keeps the button items from the latest menu
 * build so that clicks can be matched against them.
 */
public class ColorInventory implements Listener {

    private ChatColorGUI plugin;
    /**
     * Every menu name, lore line, title and message template passes through this object's colorize
     * before it is shown or compared.
     */
    public Chat chat;

    /**
     * Button items from the most recent build, shared by all players. Each call to
     * createChatColorInventory overwrites them. onInventoryClick identifies buttons by comparing
     * against these: the close button must match the latest build exactly, lore included, and the
     * others, whose lore differs per player, are matched by material and name. A disabled button
     * leaves its field null, and a null field never matches.
     */
    private ItemStack reset;
    private ItemStack close;
    private ItemStack rainbow;
    private ItemStack bold;
    private ItemStack italic;
    private ItemStack underline;

    public ColorInventory(ChatColorGUI plugin, Chat chat) {
        this.plugin = plugin;
        this.chat = chat;
        // Each instance registers itself with the plugin manager, so every instance constructed
        // receives every event; only one should exist per plugin.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    // Create the Inventory without opening it

    public Inventory createChatColorInventory(Player p) {
        // Rebuilds the menu from scratch on every call and reads the configuration fresh, so
        // config edits appear at the next open. The inventory has no holder, so onInventoryClick
        // can tell it apart from other inventories only by title and size. Order matters: color
        // items and buttons go in first and filler last, because filler only fills slots that are
        // still empty.
        FileConfiguration config = plugin.getConfiguration();
        // The title is colorized the same way in closeChatColorInventory and onInventoryClick,
        // which is what lets their string comparisons match the open view.
        Inventory gui = Bukkit.createInventory(null, config.getInt("chat-color-gui.size"), chat.colorize(config.getString("chat-color-gui.title")));

        // Add the colors on the slots
        for (String colorKey : config.getConfigurationSection("colors").getKeys(false)) {
            // Each child key under colors is one color entry; disabled entries leave their slot
            // free for filler. When two enabled entries share a slot, the later key overwrites the
            // earlier one.
            if (config.getBoolean("colors." + colorKey + ".enabled")) {
                // No lore is passed to createItem because the lore needs this player's status and
                // is set just below.
                ItemStack color = createItem(config.getInt("colors." + colorKey + ".data"), config.getString("colors." + colorKey + ".name"), null);
                ItemMeta colorMeta = color.getItemMeta();
                ArrayList<String> lore = new ArrayList<>();
                String status;
                // The permission suffix comes from the configured name lowercased with spaces
                // removed and then passed through chat.removeColorCodes; a plain name such as Dark
                // Green yields darkgreen and the node chatcolorgui.color.darkgreen.
                String itemName = chat.removeColorCodes(config.getString("colors." + colorKey + ".name").toLowerCase().replace(" ", ""));
                if (p.hasPermission("chatcolorgui.color." + itemName) || p.hasPermission("chatcolorgui.color.*")) {
                    status = config.getString("option-unlocked");
                } else {
                    status = config.getString("option-locked");
                }
                for (String loreList : config.getStringList("colors." + colorKey + ".lore")) {
                    // Each line is colorized first and %STATUS% replaced afterwards with the
                    // separately colorized locked or unlocked text, so codes in the status string
                    // render as well.
                    lore.add(chat.colorize(loreList).replace("%STATUS%", chat.colorize(status)));
                }
                colorMeta.setLore(lore);
                color.setItemMeta(colorMeta);
                gui.setItem(config.getInt("colors." + colorKey + ".slot"), color);
            }
        }

        // Add the rest of the buttons
        if (config.getString("chat-color-gui.reset.enabled").equalsIgnoreCase("true")) {
            // The material is looked up by the configured name, and the configured data value is
            // cast to short and passed as the stack's damage value.
            reset = new ItemStack(Material.getMaterial(config.getString("chat-color-gui.reset.material")), 1, (short) config.getInt("chat-color-gui.reset.data"));
            ItemMeta meta = reset.getItemMeta();
            meta.setDisplayName(chat.colorize(config.getString("chat-color-gui.reset.name")));
            List<String> l = new ArrayList<>();
            // The lore shows the current choice as the stored code followed by the stored name,
            // for example "§a" + "Green" gives "§aGreen"; with no choice both are empty and the
            // text becomes "&7None".
            String resetName = plugin.getPlayerChatColor(p) + plugin.getPlayerChatColorName(p);
            if (resetName.isEmpty()) {
                resetName = "&7None";
            }
            // Rainbow is stored with an empty code and this marker as its name, but the code
            // string may carry format codes ahead of it, so contains is used; the whole string is
            // then replaced by the capitalized marker, which drops those format codes from the
            // lore.
            if (resetName.contains("&cr&6a&ei&an&bb&5o&dw")) {
                resetName = "&cR&6a&ei&an&bb&5o&dw";
            }
            for (String list : config.getStringList("chat-color-gui.reset.lore")) {
                // Unlike the other buttons, the placeholder is replaced before colorizing, so &
                // codes inside resetName such as "&7None" are rendered.
                l.add(chat.colorize(list.replace("%CURRENT%", resetName)));
            }
            meta.setLore(l);
            reset.setItemMeta(meta);
            gui.setItem(config.getInt("chat-color-gui.reset.slot"), reset);
        }

        if (config.getString("chat-color-gui.close.enabled").equalsIgnoreCase("true")) {
            // The close button's lore is static, with no per-player values, which is why
            // onInventoryClick can compare it with equals.
            close = new ItemStack(Material.getMaterial(config.getString("chat-color-gui.close.material")), 1, (short) config.getInt("chat-color-gui.close.data"));
            ItemMeta meta = close.getItemMeta();
            meta.setDisplayName(chat.colorize(config.getString("chat-color-gui.close.name")));
            List<String> l = new ArrayList<>();
            for (String list : config.getStringList("chat-color-gui.close.lore")) {
                l.add(chat.colorize(list));
            }
            meta.setLore(l);
            close.setItemMeta(meta);
            gui.setItem(config.getInt("chat-color-gui.close.slot"), close);
        }

        // The rainbow, bold, italic and underline buttons follow one pattern: status from
        // permission, lore with %STATUS%, an optional glow, then enchantments hidden.
        if (config.getString("chat-color-gui.rainbow.enabled").equalsIgnoreCase("true")) {
            String status;
            if (p.hasPermission("chatcolorgui.color.rainbow") || p.hasPermission("chatcolorgui.color.*")) {
                status = config.getString("option-unlocked");
            } else {
                status = config.getString("option-locked");
            }
            rainbow = new ItemStack(Material.getMaterial(config.getString("chat-color-gui.rainbow.material")), 1, (short) config.getInt("chat-color-gui.rainbow.data"));
            ItemMeta itemMeta = rainbow.getItemMeta();
            itemMeta.setDisplayName(chat.colorize(config.getString("chat-color-gui.rainbow.name")));
            List<String> l = new ArrayList<>();
            for (String list : config.getStringList("chat-color-gui.rainbow.lore")) {
                l.add(chat.colorize(list).replace("%STATUS%", chat.colorize(status)));
            }
            if (config.getString("chat-color-gui.rainbow.glowing").equalsIgnoreCase("true")) {
                // A level-1 enchantment is added only to make the item glow; HIDE_ENCHANTS below
                // keeps its line out of the tooltip.
                itemMeta.addEnchant(Enchantment.DURABILITY, 1, false);
            }
            itemMeta.setLore(l);
            // Item flags are skipped when the server version string contains "1.7", since ItemFlag
            // is not available on 1.7 servers.
            if (!Bukkit.getServer().getVersion().contains("1.7")) {
                itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            }
            rainbow.setItemMeta(itemMeta);
            gui.setItem(config.getInt("chat-color-gui.rainbow.slot"), rainbow);
        }

        if (config.getString("chat-color-gui.bold.enabled").equalsIgnoreCase("true")) {
            String status;
            // The format buttons check chatcolorgui.bold, chatcolorgui.italic and
            // chatcolorgui.underline, outside the chatcolorgui.color tree, yet
            // chatcolorgui.color.* still unlocks them; onInventoryClick checks the same pair of
            // nodes.
            if (p.hasPermission("chatcolorgui.bold") || p.hasPermission("chatcolorgui.color.*")) {
                status = config.getString("option-unlocked");
            } else {
                status = config.getString("option-locked");
            }
            bold = new ItemStack(Material.getMaterial(config.getString("chat-color-gui.bold.material")), 1, (short) config.getInt("chat-color-gui.bold.data"));
            ItemMeta itemMeta = bold.getItemMeta();
            itemMeta.setDisplayName(chat.colorize(config.getString("chat-color-gui.bold.name")));
            List<String> l = new ArrayList<>();
            for (String list : config.getStringList("chat-color-gui.bold.lore")) {
                l.add(chat.colorize(list).replace("%STATUS%", chat.colorize(status)));
            }
            if (config.getString("chat-color-gui.bold.glowing").equalsIgnoreCase("true")) {
                itemMeta.addEnchant(Enchantment.DURABILITY, 1, false);
            }
            itemMeta.setLore(l);
            if (!Bukkit.getServer().getVersion().contains("1.7")) {
                itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            }
            bold.setItemMeta(itemMeta);
            gui.setItem(config.getInt("chat-color-gui.bold.slot"), bold);
        }

        if (config.getString("chat-color-gui.italic.enabled").equalsIgnoreCase("true")) {
            String status;
            if (p.hasPermission("chatcolorgui.italic") || p.hasPermission("chatcolorgui.color.*")) {
                status = config.getString("option-unlocked");
            } else {
                status = config.getString("option-locked");
            }
            italic = new ItemStack(Material.getMaterial(config.getString("chat-color-gui.italic.material")), 1, (short) config.getInt("chat-color-gui.italic.data"));
            ItemMeta itemMeta = italic.getItemMeta();
            itemMeta.setDisplayName(chat.colorize(config.getString("chat-color-gui.italic.name")));
            List<String> l = new ArrayList<>();
            for (String list : config.getStringList("chat-color-gui.italic.lore")) {
                l.add(chat.colorize(list).replace("%STATUS%", chat.colorize(status)));
            }
            if (config.getString("chat-color-gui.italic.glowing").equalsIgnoreCase("true")) {
                itemMeta.addEnchant(Enchantment.DURABILITY, 1, false);
            }
            itemMeta.setLore(l);
            if (!Bukkit.getServer().getVersion().contains("1.7")) {
                itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            }
            italic.setItemMeta(itemMeta);
            gui.setItem(config.getInt("chat-color-gui.italic.slot"), italic);
        }

        if (config.getString("chat-color-gui.underline.enabled").equalsIgnoreCase("true")) {
            String status;
            if (p.hasPermission("chatcolorgui.underline") || p.hasPermission("chatcolorgui.color.*")) {
                status = config.getString("option-unlocked");
            } else {
                status = config.getString("option-locked");
            }
            underline = new ItemStack(Material.getMaterial(config.getString("chat-color-gui.underline.material")), 1, (short) config.getInt("chat-color-gui.underline.data"));
            ItemMeta itemMeta = underline.getItemMeta();
            itemMeta.setDisplayName(chat.colorize(config.getString("chat-color-gui.underline.name")));
            List<String> l = new ArrayList<>();
            for (String list : config.getStringList("chat-color-gui.underline.lore")) {
                l.add(chat.colorize(list).replace("%STATUS%", chat.colorize(status)));
            }
            if (config.getString("chat-color-gui.underline.glowing").equalsIgnoreCase("true")) {
                itemMeta.addEnchant(Enchantment.DURABILITY, 1, false);
            }
            itemMeta.setLore(l);
            if (!Bukkit.getServer().getVersion().contains("1.7")) {
                itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            }
            underline.setItemMeta(itemMeta);
            gui.setItem(config.getInt("chat-color-gui.underline.slot"), underline);
        }

        if (config.getString("chat-color-gui.filler.enabled").equalsIgnoreCase("true")) {
            // The filler gets a display name but no lore, which is what makes onInventoryClick
            // ignore clicks on it.
            ItemStack filleritem = new ItemStack(Material.getMaterial(config.getString("chat-color-gui.filler.material")), 1, (short) config.getInt("chat-color-gui.filler.data"));
            if (config.getString("chat-color-gui.filler.glowing").equalsIgnoreCase("true")) {
                //noinspection deprecation
                filleritem.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 1);
            }
            // The meta is fetched after the enchantment is added, so this copy already includes it
            // and setItemMeta below keeps the glow instead of replacing it with enchantment-free
            // meta.
            ItemMeta itemMeta = filleritem.getItemMeta();
            itemMeta.setDisplayName(chat.colorize(config.getString("chat-color-gui.filler.name")));
            if (!Bukkit.getServer().getVersion().contains("1.7")) {
                itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            }
            filleritem.setItemMeta(itemMeta);
            // Only empty slots are filled, each with its own copy of the filler stack, so the
            // buttons placed above are never covered.
            for (int i = 0; i < gui.getSize(); i++) {
                ItemStack slotItem = gui.getItem(i);
                if (slotItem == null) {
                    gui.setItem(i, new ItemStack(filleritem));
                }
            }
        }
        // Return the Inventory
        return gui;
    }

    public void openChatColorInventory(Player p) {
        // A fresh menu is built on every open, so lore reflects the player's current permissions
        // and choice.
        p.openInventory(createChatColorInventory(p));
    }
    public void closeChatColorInventory(Player p) {
        FileConfiguration config = plugin.getConfiguration();
        // Acts only when the player's open view carries the menu title, so calling this while
        // another inventory is open does nothing.
        if (p.getOpenInventory().getTitle().equals(chat.colorize(config.getString("chat-color-gui.title")))) {
            if (config.getString("chat-color-gui.sound.enabled").equalsIgnoreCase("true")) {
                // The sound name must match a Sound enum constant exactly, as Sound.valueOf
                // resolves it; it plays at the player's location with volume 2 and pitch 2.
                p.playSound(p.getLocation(), Sound.valueOf(config.getString("chat-color-gui.sound.effect")), 2, 2);
            }
            p.closeInventory();
        }
    }

    // Close GUI After Selection
    public void closeGUIAfterSelection(Player p) {
        // Called after each successful selection; it reads the flag through plugin.getConfig()
        // rather than getConfiguration() and leaves the sound and title check to
        // closeChatColorInventory.
        if (plugin.getConfig().getString("close-gui-after-selection").equalsIgnoreCase("true")) {
            closeChatColorInventory(p);
        }
    }

    public ItemStack createItem(int data, String itemName, List<String> lore) {
        FileConfiguration config = plugin.getConfiguration();
        // Every color item uses the shared colors.material; only the data value, cast to short as
        // the damage value, and the name set them apart.
        ItemStack itemStack = new ItemStack(Material.getMaterial(config.getString("colors.material")), 1, (short) data);
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(chat.colorize(itemName));
        // With null lore the meta's lore is left untouched, which createChatColorInventory relies
        // on before setting per-player lore itself.
        if (lore != null) {
            List<String> l = new ArrayList<>();
            for (String list : lore) {
                l.add(chat.colorize(list));
            }
            itemMeta.setLore(l);
        }
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    private boolean isButton(ItemStack item, ItemStack button) {
        // Buttons are matched by material and display name only, because the lore carries
        // per-player status; a color item given the same material and name as a button would be
        // treated as that button.
        return button != null && item.getType() == button.getType() && button.getItemMeta().getDisplayName().equals(item.getItemMeta().getDisplayName());
    }

    // On Chat Event

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        // Messages already cancelled by another listener are left alone, and players without a
        // stored entry keep their message unchanged.
        if (!e.isCancelled() && !(e.getMessage() == null)) {
            Player p = e.getPlayer();
            FileConfiguration config = plugin.getConfiguration();
            FileConfiguration dataConfig = plugin.dataConfig;
            if (dataConfig.contains("player-chat-colors." + p.getUniqueId())) {
                // The stored name is lowercased with spaces removed to form the permission suffix,
                // for example "Dark Blue" gives darkblue and chatcolorgui.color.darkblue, the same
                // shape the menu derives. The rainbow marker is already lowercase with no spaces,
                // so it passes through unchanged and still matches below.
                String colorName = dataConfig.getString("player-chat-colors." + p.getUniqueId() + ".color").toLowerCase().replace(" ", "");
                String colorCode = dataConfig.getString("player-chat-colors." + p.getUniqueId() + ".code");
                // The rainbow marker name stands for the permission suffix "rainbow", as in the menu.
                if (p.hasPermission("chatcolorgui.color." + (colorName.equals("&cr&6a&ei&an&bb&5o&dw") ? "rainbow" : colorName)) || p.hasPermission("chatcolorgui.color.*")) {
                    if (colorName.equals("&cr&6a&ei&an&bb&5o&dw")) {
                        e.setMessage(chat.rainbow(p, e.getMessage()));
                    } else {
                        // Otherwise the stored code is prepended, for example "§a" + "hello" gives
                        // "§ahello".
                        e.setMessage(colorCode + e.getMessage());
                    }
                } else {
                    // This event runs off the main server thread, so removing the stored entry and
                    // saving the data file are scheduled onto the main thread with runTask; this
                    // message goes out uncolored and the notice is sent immediately.
                    Bukkit.getScheduler().runTask(plugin, () -> {
                        dataConfig.set("player-chat-colors." + p.getUniqueId(), null);
                        plugin.saveDataFile();
                    });
                    chat.sendMessage(p, config.getString("option-reset-due-to-no-perm"));
                }
            }
        }
    }

    /**
     * Treats a click as a menu click only when the view title equals the colorized configured
     * title and the inventory size equals the configured size; both must hold.
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        Inventory inv = e.getInventory();
        Player p = (Player) e.getWhoClicked();
        FileConfiguration config = plugin.getConfiguration();
        if (e.getView().getTitle().equals(chat.colorize(config.getString("chat-color-gui.title")))) {
            if (inv.getSize() == config.getInt("chat-color-gui.size")) {
                // A click with no current item returns without cancelling; every other click in
                // the menu is cancelled before any further check, so no item can be taken out,
                // even one that matches no button.
                if (e.getCurrentItem() != null) {
                    e.setCancelled(true);
                } else {
                    return;
                }

                FileConfiguration dataConfig = plugin.dataConfig;
                ItemStack item = e.getCurrentItem();
                // Only items with lore are acted on; filler has none, so its clicks stop here.
                if (!item.hasItemMeta() || !item.getItemMeta().hasLore()) {
                    return;
                }
                // Reset requires chatcolorgui.reset itself; the chatcolorgui.color.* wildcard does
                // not grant it here.
                if (isButton(item, reset)) {
                    if (p.hasPermission("chatcolorgui.reset")) {
                        if (dataConfig.contains("player-chat-colors." + p.getUniqueId())) {
                            plugin.resetPlayerChatColor(p);
                            // %PLAYER% is replaced with "You" so the message reads in the second
                            // person; the failure message below also swaps "doesn't" for "don't"
                            // to match.
                            chat.sendMessage(p, config.getString("reset-player-target").replace("%PLAYER%", "You"));
                            // Close GUI After Selection
                            closeGUIAfterSelection(p);
                        } else {
                            chat.sendMessage(p, config.getString("reset-player-chat-color-invalid").replace("%PLAYER%", "You").replace("doesn't", "don't"));
                        }
                    } else {
                        // The no-permission text is read through plugin.getConfig() and sent
                        // without the prefix.
                        chat.sendMessageWithoutPrefix(p, plugin.getConfig().getString("no-permission"));
                    }
                } else if (item.equals(close)) {
                    p.closeInventory();
                } else if (isButton(item, rainbow)) {
                    if (p.hasPermission("chatcolorgui.color.rainbow") || p.hasPermission("chatcolorgui.color.*")) {
                        // Rainbow is stored as an empty code plus the marker name; onChat and the
                        // reset lore look for exactly this marker.
                        plugin.setPlayerChatColor(p, "", "&cr&6a&ei&an&bb&5o&dw");
                        // §l is stripped from the item name before it goes into the message, so
                        // the name is not shown bold.
                        chat.sendMessage(p, config.getString("option-successfully-set").replace("%COLOR%", item.getItemMeta().getDisplayName().replace("§l", "")));
                        // Close GUI After Section
                        closeGUIAfterSelection(p);
                    } else {
                        for (String message : plugin.getConfig().getStringList("option-no-permission")) {
                            p.sendMessage(chat.colorize(message.replace("%COLOR%", item.getItemMeta().getDisplayName())));
                        }
                    }
                } else if (isButton(item, bold)) {
                    if (p.hasPermission("chatcolorgui.color.*") || p.hasPermission("chatcolorgui.bold")) {
                        // A format needs a color first: with an empty stored name the player gets
                        // option-not-selected and the menu stays open.
                        if (plugin.getPlayerChatColorName(p).isEmpty()) {
                            chat.sendMessage(p, config.getString("option-not-selected").replace("%PLAYER%", p.getName()));
                            return;
                        }
                        // Works as a toggle: if the stored color string already contains §l it is
                        // removed, otherwise it is added; italic uses §o and underline §n the same
                        // way.
                        if (plugin.getPlayerChatColor(p).contains("§l")) {
                            plugin.removePlayerChatFormat(p, "§l");
                            chat.sendMessage(p, config.getString("format-successfully-removed").replace("%FORMAT%", item.getItemMeta().getDisplayName()));
                            // Close GUI After Section
                            closeGUIAfterSelection(p);
                        } else {
                            plugin.setPlayerChatFormat(p, "§l");
                            chat.sendMessage(p, config.getString("format-successfully-added").replace("%FORMAT%", item.getItemMeta().getDisplayName()));
                            // Close GUI After Section
                            closeGUIAfterSelection(p);
                        }
                    } else {
                        for (String message : plugin.getConfig().getStringList("option-no-permission")) {
                            p.sendMessage(chat.colorize(message.replace("%COLOR%", item.getItemMeta().getDisplayName())));
                        }
                    }
                } else if (isButton(item, italic)) {
                    if (p.hasPermission("chatcolorgui.color.*") || p.hasPermission("chatcolorgui.italic")) {
                        if (plugin.getPlayerChatColorName(p).isEmpty()) {
                            chat.sendMessage(p, config.getString("option-not-selected").replace("%PLAYER%", p.getName()));
                            return;
                        }
                        if (plugin.getPlayerChatColor(p).contains("§o")) {
                            plugin.removePlayerChatFormat(p, "§o");
                            chat.sendMessage(p, config.getString("format-successfully-removed").replace("%FORMAT%", item.getItemMeta().getDisplayName()));
                            // Close GUI After Section
                            closeGUIAfterSelection(p);
                        } else {
                            plugin.setPlayerChatFormat(p, "§o");
                            chat.sendMessage(p, config.getString("format-successfully-added").replace("%FORMAT%", item.getItemMeta().getDisplayName()));
                            // Close GUI After Section
                            closeGUIAfterSelection(p);
                        }
                    } else {
                        for (String message : plugin.getConfig().getStringList("option-no-permission")) {
                            p.sendMessage(chat.colorize(message.replace("%COLOR%", item.getItemMeta().getDisplayName())));
                        }
                    }
                } else if (isButton(item, underline)) {
                    if (p.hasPermission("chatcolorgui.color.*") || p.hasPermission("chatcolorgui.underline")) {
                        if (plugin.getPlayerChatColorName(p).isEmpty()) {
                            chat.sendMessage(p, config.getString("option-not-selected").replace("%PLAYER%", p.getName()));
                            return;
                        }
                        if (plugin.getPlayerChatColor(p).contains("§n")) {
                            plugin.removePlayerChatFormat(p, "§n");
                            chat.sendMessage(p, config.getString("format-successfully-removed").replace("%FORMAT%", item.getItemMeta().getDisplayName()));
                            // Close GUI After Section
                            closeGUIAfterSelection(p);
                        } else {
                            plugin.setPlayerChatFormat(p, "§n");
                            chat.sendMessage(p, config.getString("format-successfully-added").replace("%FORMAT%", item.getItemMeta().getDisplayName()));
                            // Close GUI After Section
                            closeGUIAfterSelection(p);
                        }
                    } else {
                        for (String message : plugin.getConfig().getStringList("option-no-permission")) {
                            p.sendMessage(chat.colorize(message.replace("%COLOR%", item.getItemMeta().getDisplayName())));
                        }
                    }
                } else {
                    // The permission suffix comes from the clicked display name, for example
                    // "§2Dark Green" becomes "§2darkgreen" and then "darkgreen" once color codes
                    // are stripped.
                    String color = ChatColor.stripColor(item.getItemMeta().getDisplayName().toLowerCase().replace(" ", ""));
                    // When a non-empty code is stored and the clicked name contains it, for
                    // example stored "§a" and name "§aGreen", the player is told it is already
                    // selected and nothing is saved.
                    if (dataConfig.contains("player-chat-colors." + p.getUniqueId() + ".code") && !dataConfig.getString("player-chat-colors." + p.getUniqueId() + ".code").isEmpty()) {
                       String colorChoice = dataConfig.getString("player-chat-colors." + p.getUniqueId() + ".code");
                       if (item.getItemMeta().getDisplayName().contains(colorChoice)) {
                           chat.sendMessage(p, config.getString("option-already-selected").replace("%COLOR%", item.getItemMeta().getDisplayName().replace("§l", "")));
                           return;
                       }
                    }

                    String itemName = chat.colorize(item.getItemMeta().getDisplayName());
                    if (p.hasPermission("chatcolorgui.color.*") || p.hasPermission("chatcolorgui.color." + color)) {
                        // Each test checks whether the clicked name contains a configured color
                        // name, and the first match sets a fixed code and stored name. Dark
                        // variants are tested before their plain forms, so a plain name contained
                        // in a dark one cannot capture it. The white entry drops "&f" from its
                        // name before matching, and a name matching no entry ends with an error
                        // message.
                        if(itemName.contains(chat.colorize(config.getString("colors.white.name").replace("&f", "")))) {
                            plugin.setPlayerChatColor(p, "§f", "White");
                        } else if(itemName.contains(chat.colorize(config.getString("colors.gray.name")))) {
                            plugin.setPlayerChatColor(p, "§7", "Gray");
                        } else if(itemName.contains(chat.colorize(config.getString("colors.dark-blue.name")))) {
                            plugin.setPlayerChatColor(p, "§1", "Dark Blue");
                        } else if(itemName.contains(chat.colorize(config.getString("colors.blue.name")))) {
                            plugin.setPlayerChatColor(p, "§9", "Blue");
                        } else if(itemName.contains(chat.colorize(config.getString("colors.dark-green.name")))) {
                            plugin.setPlayerChatColor(p, "§2", "Dark Green");
                        } else if(itemName.contains(chat.colorize(config.getString("colors.green.name")))) {
                            plugin.setPlayerChatColor(p, "§a", "Green");
                        } else if(itemName.contains(chat.colorize(config.getString("colors.dark-aqua.name")))) {
                            plugin.setPlayerChatColor(p, "§3", "Dark Aqua");
                        } else if(itemName.contains(chat.colorize(config.getString("colors.aqua.name")))) {
                            plugin.setPlayerChatColor(p, "§b", "Aqua");
                        } else if(itemName.contains(chat.colorize(config.getString("colors.dark-red.name")))) {
                            plugin.setPlayerChatColor(p, "§4", "Dark Red");
                        } else if(itemName.contains(chat.colorize(config.getString("colors.red.name")))) {
                            plugin.setPlayerChatColor(p, "§c", "Red");
                        } else if(itemName.contains(chat.colorize(config.getString("colors.purple.name")))) {
                            plugin.setPlayerChatColor(p, "§5", "Purple");
                        } else if(itemName.contains(chat.colorize(config.getString("colors.pink.name")))) {
                            plugin.setPlayerChatColor(p, "§d", "Pink");
                        } else if(itemName.contains(chat.colorize(config.getString("colors.dark-yellow.name")))) {
                            plugin.setPlayerChatColor(p, "§6", "Dark Yellow");
                        } else if(itemName.contains(chat.colorize(config.getString("colors.yellow.name")))) {
                            plugin.setPlayerChatColor(p, "§e", "Yellow");
                        } else {
                            chat.sendMessage(p, "&cThe item you clicked is not in the Config. Please contact the Plugin Developer");
                            return;
                        }

                        // The player's name is recorded next to the choice and the data file is
                        // saved only after a color matched.
                        dataConfig.set("player-chat-colors." + p.getUniqueId() + ".name", p.getName());
                        plugin.saveDataFile();
                        chat.sendMessage(p, config.getString("option-successfully-set").replace("%COLOR%", item.getItemMeta().getDisplayName().replace("§l", "")));
                        closeGUIAfterSelection(p);
                    } else {
                        // Each configured no-permission line is sent with %COLOR% replaced by the
                        // clicked item's display name.
                        for (String message : plugin.getConfig().getStringList("option-no-permission")) {
                            p.sendMessage(chat.colorize(message.replace("%COLOR%", item.getItemMeta().getDisplayName())));
                        }
                    }
                }
            }
        }
    }
}
