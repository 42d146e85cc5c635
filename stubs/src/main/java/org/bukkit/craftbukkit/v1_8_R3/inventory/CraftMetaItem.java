// Stand-in for CraftBukkit's item meta: display name, lore, enchantments, flags, other NBT tags (and a head's owner),
// compared by value; shown by its display name, else its lore. A head's game profile (its skin) is kept too.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import com.mojang.authlib.GameProfile;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class CraftMetaItem implements ItemMeta {
    /** The item's NBT tags besides those above, by name (nested tags as maps). */
    public Map<String, Object> unhandledTags = new LinkedHashMap<>();
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

    /** The empty meta of an item of that type. */
    public static ItemMeta forType(Material type) {
        return type == Material.SKULL_ITEM ? new CraftMetaSkull()
                : type == Material.FIREWORK ? new CraftMetaFirework() : new CraftMetaItem();
    }

    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        return !Objects.equals(enchantments.put(ench, level), level);
    }

    @Override
    public void addItemFlags(ItemFlag... itemFlags) {
        flags.addAll(Arrays.asList(itemFlags));
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public int getEnchantLevel(Enchantment ench) {
        return enchantments.getOrDefault(ench, 0);
    }

    @Override
    public Map<Enchantment, Integer> getEnchants() {
        return new LinkedHashMap<>(enchantments);
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public boolean hasDisplayName() {
        return displayName != null;
    }

    @Override
    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public CraftMetaItem clone() {
        try {
            CraftMetaItem copy = (CraftMetaItem) super.clone();
            copy.unhandledTags = new LinkedHashMap<>(unhandledTags);
            copy.lore = lore == null ? null : new ArrayList<>(lore);
            copy.enchantments = new LinkedHashMap<>(enchantments);
            copy.flags = EnumSet.copyOf(flags);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CraftMetaItem) || other.getClass() != getClass()) {
            return false;
        }
        CraftMetaItem meta = (CraftMetaItem) other;
        return Objects.equals(displayName, meta.displayName) && Objects.equals(hasLore() ? lore : null,
                meta.hasLore() ? meta.lore : null) && enchantments.equals(meta.enchantments) && flags.equals(meta.flags)
                && Objects.equals(owner(), meta.owner()) && unhandledTags.equals(meta.unhandledTags);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, hasLore() ? lore : null, enchantments, flags, unhandledTags);
    }

    String owner() {
        return null;
    }

    @Override
    public String toString() {
        return displayName != null ? displayName : hasLore() ? lore.toString() : "";
    }

    static class CraftMetaSkull extends CraftMetaItem implements SkullMeta {
        /** The head's profile (with its skin's texture), which plug-ins set by reflection on this field. */
        private GameProfile profile;
        private String owner;

        @Override
        public String getOwner() {
            return owner;
        }

        @Override
        String owner() {
            return owner;
        }

        @Override
        public boolean setOwner(String owner) {
            this.owner = owner;
            return true;
        }

        @Override
        public String toString() {
            return owner == null ? super.toString() : owner + "'s head";
        }
    }
}
