/*
 * Builds the ItemStacks the plugin shows or hands out, from sections of a FileConfiguration where
 * each item is described by keys such as Material, Data, Amount, Name, Lore, Enchanted and Owner
 * under one path. Each builder joins Material and Data into a "MATERIAL:data" string resolved
 * through XMaterial, sets the name, lore and hidden flags, adds a hidden enchantment when
 * Enchanted is true, and applies a skull texture for player heads. NBT tags are written last, so
 * every tag ends up on the item that is returned. The small getters each read one key and fall
 * back to a fixed value when reading throws.
 */
package me.dalvelin.cloudcrates.utils.other;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.dalvelin.cloudcrates.Main;
import me.dalvelin.cloudcrates.utils.support.NBTEditor;
import me.dalvelin.cloudcrates.utils.support.XMaterial;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemManager {

    /**
     * Builds the crate placer item from the Crate-Placer config section, with a fixed name and
     * lore and a CratePlacer tag set to "true".
     */
    public ItemStack getCrateItem() {
        FileConfiguration config = Main.getInstance().fileUtils.getConfigFile();
        // For example Material PLAYER_HEAD and Data 3 give "PLAYER_HEAD:3"; the Optional from
        // matchXMaterial is unwrapped with get(), so an unmatched material throws here instead of
        // falling back.
        String material = getMaterial(config, "Crate-Placer") + ":" + getData(config, "Crate-Placer").toString();
        ItemStack item = new ItemStack(XMaterial.matchXMaterial(material).get().parseItem().getType(), 1, XMaterial.matchXMaterial(material).get().parseItem().getDurability());
        ItemMeta itemMeta = item.getItemMeta();
        itemMeta.setDisplayName(ChatUtils.getColor("&3&l[!] &bPlaceable Crate"));
        itemMeta.setLore(Arrays.asList("§7Place this anywhere to register it as a virtual crate location."));
        itemMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        itemMeta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);

        // The enchantment is hidden, so the item only shows the enchantment glint.
        if (isEnchanted(config, "Crate-Placer")) {
            itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            itemMeta.addEnchant(Enchantment.DURABILITY, 1, true);
        }
        item.setItemMeta(itemMeta);
        // The skull texture is applied only when both the material and the durability match the
        // player-head entry, so a skull item with another data value keeps its plain look.
        if (item.getType().equals(XMaterial.PLAYER_HEAD.parseMaterial())) {
            if (item.getDurability() == XMaterial.PLAYER_HEAD.parseItem().getDurability()) {
                item = applySkull(config, "Crate-Placer", item);
            }
        }
        item = NBTEditor.set(item, "true", "CratePlacer");
        return item;
    }

    /**
     * Same as the no-argument version, but also tags the item with the crate name under
     * CratePlacerCrate so the placed item remembers which crate it registers.
     */
    public ItemStack getCrateItem(String crate) {
        FileConfiguration config = Main.getInstance().fileUtils.getConfigFile();
        String material = getMaterial(config, "Crate-Placer") + ":" + getData(config, "Crate-Placer").toString();
        ItemStack item = new ItemStack(XMaterial.matchXMaterial(material).get().parseItem().getType(), 1, XMaterial.matchXMaterial(material).get().parseItem().getDurability());
        ItemMeta itemMeta = item.getItemMeta();
        itemMeta.setDisplayName(ChatUtils.getColor("&3&l[!] &bPlaceable Crate"));
        itemMeta.setLore(Arrays.asList("§7Place this anywhere to register it as a virtual crate location."));
        itemMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        itemMeta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);

        if (isEnchanted(config, "Crate-Placer")) {
            itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            itemMeta.addEnchant(Enchantment.DURABILITY, 1, true);
        }
        item.setItemMeta(itemMeta);
        if (item.getType().equals(XMaterial.PLAYER_HEAD.parseMaterial())) {
            if (item.getDurability() == XMaterial.PLAYER_HEAD.parseItem().getDurability()) {
                item = applySkull(config, "Crate-Placer", item);
            }
        }
        item = NBTEditor.set(item, "true", "CratePlacer");
        item = NBTEditor.set(item, crate, "CratePlacerCrate");
        return item;
    }

    /**
     * Generic builder used by the other managers: placeholders are replaced in the lore only, and
     * every entry of nbtTags becomes a tag on the result; either map may be null.
     */
    public ItemStack getItem(FileConfiguration config, String path, HashMap<String, String> placeholders, HashMap<String, String> nbtTags) {
        String material = getMaterial(config, path) + ":" + getData(config, path);
        Material mat;
        short data;
        // Any exception while matching, including a missing Material key or an unknown name, falls
        // back to a DIAMOND with data 0 instead of failing the whole item.
        try {
            mat = XMaterial.matchXMaterial(material).get().parseItem().getType();
            data = XMaterial.matchXMaterial(material).get().parseItem().getDurability();
        } catch (Exception e) {
            mat = Material.DIAMOND;
            data = 0;
        }

        ItemStack item = new ItemStack(mat, getAmount(config, path), data);

        ItemMeta itemMeta = item.getItemMeta();
        itemMeta.setDisplayName(ChatUtils.getColor(getName(config, path)));
        itemMeta.setLore(getLore(config, path, placeholders));
        itemMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        itemMeta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);

        if (isEnchanted(config, path)) {
            itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            itemMeta.addEnchant(Enchantment.DURABILITY, 1, true);
        }


        item.setItemMeta(itemMeta);

        if (item.getType().equals(XMaterial.PLAYER_HEAD.parseItem().getType())) {
            if (item.getDurability() == XMaterial.PLAYER_HEAD.parseItem().getDurability()) {
                item = applySkull(config, path, item);
            }
        }

        // Each tag is stored as key to value; the map is a HashMap, so the order in which tags are
        // written is not fixed.
        if (nbtTags != null && !nbtTags.isEmpty()) {
            for (String key : nbtTags.keySet()) {
                item = NBTEditor.set(item, nbtTags.get(key), key);
            }
        }
        return item;
    }

    /**
     * Writes a GameProfile with a random UUID and a "textures" property holding the configured
     * Owner value into the meta's private profile field through reflection; a failure there is
     * printed and the item keeps its current meta.
     */
    public ItemStack applySkull(FileConfiguration config, String path, ItemStack item) {
        SkullMeta itemMeta = (SkullMeta) item.getItemMeta();
        GameProfile profile = new GameProfile(UUID.randomUUID(), "");
        profile.getProperties().put("textures", new Property("textures", getSkullOwner(config, path)));
        Field profileField = null;
        try {
            profileField = itemMeta.getClass().getDeclaredField("profile");
            profileField.setAccessible(true);
            profileField.set(itemMeta, profile);
        } catch (IllegalArgumentException | IllegalAccessException | NoSuchFieldException | SecurityException e) {
            e.printStackTrace();
        }

        // Values of 16 characters or fewer are also set as the owner name: "CrateKeeper" (11
        // characters) takes this branch, while a long texture value skips it and relies only on
        // the profile property.
        if (getSkullOwner(config, path).length() <= 16) {
            itemMeta.setOwner(getSkullOwner(config, path));
        }


        item.setItemMeta(itemMeta);
        return item;
    }

    /**
     * Returns the Owner key, or "CrateKeeper" when the key is missing or reading throws.
     */
    public String getSkullOwner(FileConfiguration config, String path) {
        try {
            return config.getString(path + ".Owner", "CrateKeeper");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "CrateKeeper";
    }

    /**
     * A missing Enchanted key counts as false.
     */
    public boolean isEnchanted(FileConfiguration config, String path) {
        try {
            path = path + ".Enchanted";
            if (!config.contains(path)) return false;
            return config.getBoolean(path);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Returns null when the key is missing; getString does not throw for that, so the "BARRIER"
     * fallback applies only when reading throws.
     */
    public String getMaterial(FileConfiguration config, String path) {
        try {
            path = path + ".Material";
            return config.getString(path);
        } catch (Exception e) {
            e.printStackTrace();
            return "BARRIER";
        }
    }

    /**
     * Defaults to an amount of 1 when the key is missing.
     */
    public Integer getAmount(FileConfiguration config, String path) {
        try {
            path = path + ".Amount";
            return config.getInt(path, 1);
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * A missing key reads as 0; larger values wrap when cast, so 70000 becomes 4464.
     */
    public Short getData(FileConfiguration config, String path) {
        try {
            path = path + ".Data";
            return (short) config.getInt(path);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String getName(FileConfiguration config, String path) {
        try {
            path = path + ".Name";
            return config.getString(path);
        } catch (Exception e) {
            e.printStackTrace();
            return "[!] Error getting name.";
        }
    }

    /**
     * Each lore line has every placeholder key replaced by its value, for example "%chance%"
     * becoming "25", and is then colour-translated; if anything throws, the lines built so far are
     * kept and an error line is appended.
     */
    public List<String> getLore(FileConfiguration config, String path, HashMap<String, String> placeholders) {
        List<String> lore = new ArrayList<String>();
        try {
            path = path + ".Lore";
            for (String lores : config.getStringList(path)) {
                if(placeholders != null) {
                    for (String key : placeholders.keySet()) {
                        lores = lores.replace(key, placeholders.get(key));
                    }
                }
                lore.add(ChatUtils.getColor(lores));
            }
            return lore;
        } catch (Exception e) {
            e.printStackTrace();
            lore.add("[!] Error getting lore.");
            return lore;
        }
    }

    /**
     * Placeholders for a crate's alternate item, where %crate% is replaced with the crate name.
     */
    public HashMap<String, String> getAlternatePlaceholders(String crate) {
        HashMap<String, String> placeholders = new HashMap<>();
        placeholders.put("%crate%", crate);
        return placeholders;
    }

    /**
     * Tags that mark an item as the crate's alternate item in the main GUI and record which crate
     * it belongs to.
     */
    public HashMap<String, String> getAlternateTags(String crate) {
        HashMap<String, String> nbtTags = new HashMap<>();
        nbtTags.put("CloudCrates", "true");
        nbtTags.put("MainGUI", "true");
        nbtTags.put("Crate", crate);
        nbtTags.put("altCrateItem", "true");
        return nbtTags;
    }



}
