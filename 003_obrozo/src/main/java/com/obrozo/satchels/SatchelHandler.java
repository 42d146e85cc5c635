package com.obrozo.satchels;

import com.obrozo.main.Main;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.brcdev.shopgui.ShopGuiPlusApi;
import net.brcdev.shopgui.shop.Shop;
import net.brcdev.shopgui.shop.ShopItem;
import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps every satchel by its uuid (the satchel_uuid tag of its item): gives them out, fills the ones a player carries
 * with the items of their material that the player picks up, gives them back with the number keys their lore names, and
 * sells their content with /sell (which Main turns into /endrealm:sell). They are kept in satchels.json.
 */
public class SatchelHandler implements Listener, CommandExecutor {
    public static Map<UUID, Satchel> satchels = new HashMap<>();
    Main plugin;

    public SatchelHandler(Main plugin) {
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
        plugin.getCommand("sell").setExecutor(this);
        plugin.getCommand("givesatchel").setExecutor(this);
        try (FileReader reader = new FileReader(plugin.getDataFolder().getAbsolutePath() + "/satchels.json")) {
            ArrayList<Map<String, Object>> datas = Main.gson.fromJson(reader, new ArrayList<Map<String, Object>>().getClass());
            if(datas != null) datas.forEach(data -> {
                Satchel satchel = new Satchel();
                satchel.uuid = UUID.fromString((String) data.get("uuid"));
                satchel.material = Material.valueOf((String) data.get("material"));
                satchel.level = (int) (double) data.get("level");
                satchel.currAmount = (int) (double) data.get("currAmount");
                satchels.put(satchel.uuid, satchel);
            });
        } catch (IOException ignored) {
            // no satchels yet
        }
    }

    /**
     * The factor a player's sales are multiplied by; every player sells at the shop's price.
     */
    public static double getMultiplier(Player player) {
        return 1;
    }

    /**
     * The shop item of the item's material, from the first shop that lists it, or null.
     */
    public static ShopItem getItem(ItemStack item) {
        for (Shop shop : ShopGuiPlusApi.getPlugin().getShopManager().shops.values()) {
            for (ShopItem shopItem : shop.getShopItems()) {
                if (shopItem.getItem().getType() == item.getType()) {
                    return shopItem;
                }
            }
        }
        return null;
    }

    /**
     * The satchel the item is, or null.
     */
    public static Satchel getSatchel(ItemStack item) {
        net.minecraft.server.v1_8_R3.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);
        if (nmsStack == null || !nmsStack.hasTag()) {
            return null;
        }
        NBTTagCompound compounds = nmsStack.getTag();
        return compounds.hasKey("satchel_uuid") ? satchels.get(UUID.fromString(compounds.getString("satchel_uuid"))) : null;
    }

    @EventHandler
    public void onPickup(PlayerPickupItemEvent e) {
        ItemStack picked = e.getItem().getItemStack();
        for (int i = 0; i < e.getPlayer().getInventory().getSize() && picked.getAmount() > 0; i++) {
            Satchel satchel = getSatchel(e.getPlayer().getInventory().getItem(i));
            if (satchel != null && satchel.material == picked.getType() && !picked.hasItemMeta() && satchel.canTake() > 0) {
                int taken = Math.min(picked.getAmount(), satchel.canTake());
                satchel.currAmount += taken;
                picked.setAmount(picked.getAmount() - taken);
                e.getPlayer().getInventory().setItem(i, satchel.createItemStack());
            }
        }
        if (picked.getAmount() <= 0) {
            e.setCancelled(true);
            e.getItem().remove();
        } else {
            e.getItem().setItemStack(picked);
        }
    }

    /**
     * Keys 1, 2 and 3 over a satchel in the player's inventory take one item, half a stack or a stack out of it.
     */
    @EventHandler
    public void onNumberKey(InventoryClickEvent e) {
        Satchel satchel = e.getClick() == ClickType.NUMBER_KEY && e.getHotbarButton() < 3
                && e.getWhoClicked().getInventory().equals(e.getClickedInventory()) ? getSatchel(e.getCurrentItem()) : null;
        if (satchel == null) {
            return;
        }
        e.setCancelled(true);
        int taken = Math.min(new int[] {1, 32, 64}[e.getHotbarButton()], satchel.currAmount);
        HashMap<Integer, ItemStack> left = e.getWhoClicked().getInventory().addItem(new ItemStack(satchel.material, taken));
        satchel.currAmount -= taken - left.values().stream().mapToInt(ItemStack::getAmount).sum();
        e.getWhoClicked().getInventory().setItem(e.getSlot(), satchel.createItemStack());
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("givesatchel")) {
            Player player = args.length == 2 ? Bukkit.getPlayer(args[0]) : null;
            Material material = args.length == 2 ? Material.getMaterial(args[1].toUpperCase()) : null;
            if (player == null || material == null) {
                sender.sendMessage(ChatColor.RED + "/givesatchel <player> <material>");
                return true;
            }
            Satchel satchel = new Satchel();
            satchel.uuid = UUID.randomUUID();
            satchel.player = player;
            satchel.material = material;
            satchel.level = 1;
            satchels.put(satchel.uuid, satchel);
            player.getInventory().addItem(satchel.createItemStack());
            return true;
        }
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Only players can use this command");
            return true;
        }
        Player player = (Player) sender;
        boolean sold = false;
        for (int i = 0; i < player.getInventory().getSize(); i++) {
            Satchel satchel = getSatchel(player.getInventory().getItem(i));
            if (satchel != null && satchel.sellItems(player)) {
                player.getInventory().setItem(i, satchel.createItemStack());
                sold = true;
            }
        }
        if (!sold) {
            player.sendMessage(ChatColor.RED + "You have nothing to sell");
        }
        return true;
    }

    public void onDisable() {
        try {
            ArrayList<Map<String, Object>> datas = new ArrayList<>();
            satchels.values().forEach(satchel -> {
                Map<String, Object> data = new HashMap<>();
                data.put("uuid", satchel.uuid.toString());
                data.put("material", satchel.material.name());
                data.put("level", satchel.level);
                data.put("currAmount", satchel.currAmount);
                datas.add(data);
            });
            FileWriter writer = new FileWriter(plugin.getDataFolder().getAbsolutePath() + "/satchels.json");
            Main.gson.toJson(datas, writer);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
