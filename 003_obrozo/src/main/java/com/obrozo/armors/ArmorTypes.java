/*
 * Defines the four armor sets, each with a display name, lore lines and four template diamond
 * pieces whose meta carries that name and lore. ArmorHandler recognises a worn set by comparing
 * meta with these templates and hands out clones of them.
 */
package com.obrozo.armors;

import java.util.Arrays;
import java.util.List;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public enum ArmorTypes {
    Zeus(ChatColor.WHITE + "Zeus' Armor", "",  ChatColor.GRAY + "A small chance to spawn a thunder",
            ChatColor.GRAY + "that deal 4 to enemies but heal the same",
            ChatColor.GRAY + "if it hits a person with zeus armor",
            "","10% Damage Reduction"),
    Hades(ChatColor.RED + "Hades' Armor","", ChatColor.GRAY + "15% damage multiplier"),
    Poseidon(ChatColor.AQUA + "Poseidon's Armor", "", ChatColor.GRAY + "Gain double mcMMO gain"),
    Ares(ChatColor.DARK_RED + "Ares' Armor", "",  ChatColor.GRAY + "25% damage reduction",
            "",
            ChatColor.GRAY + "Sneak and right click with a sword to",
            ChatColor.GRAY + "spawn 4 clones that fight for you");


    public String name;
    public List<String> description;
    public ItemStack chestplate;
    public ItemStack helmet;
    public ItemStack leggings;
    public ItemStack boots;

    /**
     * name and description must be assigned before the getItem calls, because getItem copies both
     * into each piece's meta.
     */
    ArmorTypes(String name, String... lore) {
        this.name = name;
        this.description = Arrays.asList(lore);
        this.chestplate = getItem(Material.DIAMOND_CHESTPLATE);
        this.helmet = getItem(Material.DIAMOND_HELMET);
        this.leggings = getItem(Material.DIAMOND_LEGGINGS);
        this.boots = getItem(Material.DIAMOND_BOOTS);
    }

    /**
     * Builds one piece with Protection V, Unbreaking VII and hidden attributes; the true flag
     * allows enchantment levels above the normal maximum. The NMS round trip leaves the stack with
     * an NBT tag, either reusing the existing one or adding a new empty compound.
     */
    ItemStack getItem(Material material) {
        ItemStack itemStack = new ItemStack(material, 1);
        ItemMeta meta = itemStack.getItemMeta();
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        meta.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 5, true);
        meta.addEnchant(Enchantment.DURABILITY, 7, true);
        meta.setDisplayName(this.name);
        meta.setLore(this.description);
        itemStack.setItemMeta(meta);
        net.minecraft.server.v1_8_R3.ItemStack nmsStack = CraftItemStack.asNMSCopy(itemStack);
        NBTTagCompound compounds = (nmsStack.hasTag()) ? nmsStack.getTag() : new NBTTagCompound();
        nmsStack.setTag(compounds);
        return CraftItemStack.asBukkitCopy(nmsStack);
    }
}
