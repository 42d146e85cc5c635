/*
 * Models one player's satchel: a stored count of one material, capped by its level, shown as a
 * glowing named item tagged with its UUID, and sold through ShopGUIPlus. Capacity is level times
 * the material multiplier, and both canTake and the lore are derived from it. createItemStack
 * rebuilds currentItemStack from the current fields. It must run again after level or currAmount
 * change, including after sellItems empties the count, for the capacity shown on the item to
 * match.
 */
package com.obrozo.satchels;

import com.obrozo.RomanNumber;
import com.obrozo.main.IslandWhoCommand;
import com.obrozo.pets.Pet;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.brcdev.shopgui.ShopGuiPlusApi;
import net.brcdev.shopgui.shop.Shop;
import net.brcdev.shopgui.shop.ShopItem;
import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Satchel {
    public UUID uuid;
    public Player player;
    public ItemStack currentItemStack;
    public Material material;
    public int level;
    public int currAmount;

    /**
     * Remaining room: level 2 wheat holds 2 × 1152 = 2304, so a satchel holding 1000 can take 1304
     * more.
     */
    public int canTake(){
        return level * getMultiplier() - currAmount;
    }

    public int getMultiplier(){
        // Pumpkins and nether stars get half the per-level capacity of every other material: 576
        // instead of 1152.
        return (material == Material.PUMPKIN || material == Material.NETHER_STAR) ? 576 : 1152;
    }

    public List<String> getLore() {
        return Arrays.asList(
                "",
                ChatColor.GREEN + "Capacity: " + currAmount + "/" + level * getMultiplier(),
                "",
                ChatColor.GRAY + "Press 1 to pickup one",
                ChatColor.GRAY + "Press 2 to pickup half a stack",
                ChatColor.GRAY + "Press 3 to pickup a stack",
                Pet.convertToInvisibleString("satchel")
        );
    }

    public ItemStack createItemStack(){
        ItemStack is = new ItemStack(material);
        ItemMeta im = is.getItemMeta();
        // A hidden enchantment gives the item the enchanted glint, and the flags hide both the
        // enchantment and the attribute text.
        im.addEnchant(Enchantment.ARROW_FIRE, 1, true);
        im.addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_ENCHANTS);
        // The name comes from the material, with underscores dropped rather than turned into
        // spaces: SUGAR_CANE becomes "Sugarcane".
        im.setDisplayName(ChatColor.GOLD + StringUtils.capitalize(material.name().toLowerCase().replaceAll("_", "")) + " Satchel " + " " + ChatColor.BLUE + "" + ChatColor.BOLD + "Level " + RomanNumber.toRoman(level));
        im.setLore(getLore());

        is.setItemMeta(im);
        // The UUID is written as an NBT string on an NMS copy, and the Bukkit copy made from that
        // replaces currentItemStack.
        net.minecraft.server.v1_8_R3.ItemStack nmsStack = CraftItemStack.asNMSCopy(is);
        NBTTagCompound compounds = (nmsStack.hasTag()) ? nmsStack.getTag() : new NBTTagCompound();
        if(compounds.hasKey("satchel_uuid")) {
            compounds.remove("satchel_uuid");
        }
        compounds.setString("satchel_uuid", uuid.toString());
        nmsStack.setTag(compounds);

        currentItemStack = CraftItemStack.asBukkitCopy(nmsStack);
        return currentItemStack;
    }

    public boolean sellItems(Player player){
        if(currAmount == 0){
            return false;
        }
        ShopItem item = null;
        outer:
        for (Shop shop : ShopGuiPlusApi.getPlugin().getShopManager().shops.values()) {
            Optional<ShopItem> shopItem = shop.getShopItems().stream().filter(i -> i.getItem().getType() == material).findAny();
            if(shopItem.isPresent()){
                item = shopItem.get();
                break outer;
            }
        }

        // Uses the first shop item found with this material in any shop. Returns false and leaves
        // the count untouched if no shop item matches or if the sell price for one item is -1.
        if(item == null || item.getSellPriceForAmount(1) == -1){
            return false;
        }

        // SatchelHandler's per-player multiplier scales the shop price. The message shows the
        // price rounded to a whole number, while the deposit uses the exact value.
        double price = item.getSellPriceForAmount(player, currAmount) * SatchelHandler.getMultiplier(player);
        player.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "Olympus" + ChatColor.WHITE + "" + ChatColor.BOLD + "MC " + ChatColor.DARK_GRAY + "» " + ChatColor.GRAY + "You sold " + ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + currAmount + "x" + ChatColor.DARK_GRAY + "] " + ChatColor.GRAY + "items for a total of " + ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "$" + IslandWhoCommand.truncateNumber((int) Math.round(price)) + ChatColor.DARK_GRAY + "]");
        ShopGuiPlusApi.getPlugin().getEconomyManager().getDefaultEconomyProvider().deposit(player, price);
        currAmount = 0;
        return true;
    }
}
