/*
 * Base class for pets held as items: it builds the item with a level line, a hidden enchant glint
 * and a pet_uuid NBT tag, tracks level and XP, and runs a list of PetEffect objects. Subclasses
 * override the empty event hooks they need. update advances every effect by the ticks given and
 * drops those flagged toRemove. updateXPBar relies on the lore layout from getBaseItem, plus the
 * two trailing lines and hidden marker it appends on level up.
 */
package com.obrozo.pets;

import com.obrozo.RomanNumber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import eltalor.ae.api.EnchantApplyEvent;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public abstract class Pet {
    public UUID uuid;
    public int level = 1;
    public int currXP = 0;
    public ItemStack itemStack;
    /**
     * Subclasses build their item here, normally through getBaseItem; updateXPBar calls it to
     * rebuild the lore after a level up.
     */
    public abstract ItemStack getItemStack();
    public boolean onGround = false;

    public ArrayList<PetEffect> effects = new ArrayList<>();

    public void update(int ticksPassed)
    {
        if(effects.size() > 0) {
            // Iterates a copy so that removing finished effects from effects does not disturb the
            // loop.
            ArrayList<PetEffect> current  = new ArrayList<>(effects);
            current.forEach(s ->
            {
                s.update(ticksPassed);
                if(s.toRemove)
                {
                    effects.remove(s);
                }
            });
        }
    }
    public void onLeftByPlayer(Player player)
    {
    }
    public void updateXPBar(ItemStack stack)
    {
        ItemMeta meta = stack.getItemMeta();
        ArrayList<String> lore = new ArrayList<>(meta.getLore());
        // Levels up at most once per call; any XP above the requirement carries over.
        if(currXP >= getRequiredXP() && level < getMaxLevel())
        {
            currXP -= getRequiredXP();
            level++;
            if(player != null)
            {
                player.sendMessage(ChatColor.GOLD +"Your "+ getClass().getSimpleName() + ChatColor.GOLD +" has leveled up!");
                player.sendMessage(ChatColor.BLUE + "" + ChatColor.BOLD + RomanNumber.toRoman(level-1) + " >> " + RomanNumber.toRoman(level));
            }
            // Fresh lore from getItemStack shows the new level; two blank lines and the invisible
            // pet marker are appended, which makes the second-to-last line the XP slot.
            lore = new ArrayList<>(getItemStack().getItemMeta().getLore());
            lore.add("");
            lore.add("");
            lore.add(convertToInvisibleString("pet"));
        }
        lore.set(0,ChatColor.RED + "" + ChatColor.BOLD + "Level " + level);
        // A MoneyPet at level 1 with 400 XP becomes level 2 with 0 XP and shows "XP: 0/600", since
        // getRequiredXP now uses the new level.
        lore.set(lore.size()-2,ChatColor.BLUE + "" + ChatColor.BOLD + (level < getMaxLevel() ? "XP: " + ChatColor.AQUA + currXP + "/" + getRequiredXP() : "Max Level"));
        meta.setLore(lore);
        stack.setItemMeta(meta);

    }
    /**
     * Also records name; uuid must be set before calling, or toString throws.
     */
    ItemStack getBaseItem(Material m, String name, int level, String... desc) {
        this.name = name;
        ItemStack i = new ItemStack(m, 1);
        ItemMeta meta = i.getItemMeta();
        meta.setDisplayName(name);
        ArrayList<String> lore = new ArrayList<>(Arrays.asList(desc));
        lore.add(0,ChatColor.RED + "" + ChatColor.BOLD+ "Level " + level);
        lore.add(1,"");
        meta.setLore(lore);
        // A hidden enchantment gives the item a glint without showing an enchant line.
        meta.addEnchant(Enchantment.ARROW_FIRE,1,true);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES,ItemFlag.HIDE_ENCHANTS);
        i.setItemMeta(meta);
        // The pet_uuid tag is written through an NMS copy, replacing any existing one, and a new
        // Bukkit copy is returned.
        net.minecraft.server.v1_8_R3.ItemStack stack = CraftItemStack.asNMSCopy(i);
        NBTTagCompound compounds = (stack.hasTag() ? stack.getTag() : new NBTTagCompound());

        if(compounds.hasKey("pet_uuid"))
        {
            compounds.remove("pet_uuid");
        }
        compounds.setString("pet_uuid", uuid.toString());
        stack.setTag(compounds);
        return CraftItemStack.asBukkitCopy(stack);
    }

    public int getMaxLevel() {
        return 100;
    }

    public void onPlayerSet(Player player)
    {

    }
    public void onDisable()
    {

    }
    public void onBlockBreakEvent(BlockBreakEvent e)
    {

    }
    static Random random = new Random();
    public void onXPGain(PlayerExpChangeEvent e)
    {

    }
    public void onInventoryClickEvent(InventoryClickEvent e)
    {

    }
    public void onCustomInventoryClickEvent(InventoryClickEvent e)
    {

    }
    public void onEntityKillEvent(EntityDeathEvent e)
    {
    }
    public Player player;
    public void save(HashMap<String, Object> data) {
    }

    public void onLoad(Map<String, Object> data) {
    }
    String name;
    public void onEnchantApplyEvent(EnchantApplyEvent e)
    {

    }

    public void AddEffect(PetEffect effect)
    {
        // Links the effect back to this pet before adding it to the list that update walks.
        effect.pet = this;
        effects.add(effect);
    }

    public static String convertToInvisibleString(String s) {
        String hidden = "";
        // Each character is preceded by the section sign, so the client reads every pair as a
        // formatting code and displays nothing; "pet" becomes §p§e§t.
        for (char c : s.toCharArray()) hidden += "§" + c;
        return hidden;
    }

    public void onItemInteract(PlayerInteractEvent e) {
    }

    public int getRequiredXP()
    {
        // Level 1 needs 2000 XP and each further level adds 200.
        return 2000+(level-1)*200;
    }
}
