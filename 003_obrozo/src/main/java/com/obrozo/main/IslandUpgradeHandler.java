/*
 * Keeps every island's upgrade levels in the static datas map. The constructor loads them from
 * islandUpgrades.json in the data folder, and onDisable writes them back; onDisable is not an
 * event handler and has to be called by the plugin. The constructor also registers this listener
 * and the upgrade command, and caches the items of the "farming" shop. A click in the "Island
 * Upgrades" view is cancelled, the clicker's shards are counted, the slot's cost is taken and that
 * level is raised, with crop growth, a portal item or crop sell modifiers applied at once. XP
 * gains are scaled from the stored level.
 */
package com.obrozo.main;

import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;
import com.bgsoftware.superiorskyblock.api.island.Island;
import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;
import com.obrozo.endrealmplugin.EndRealmHandler;
import com.obrozo.harvesterplugin.HarvesterHandler;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.brcdev.shopgui.ShopGuiPlusApi;
import net.brcdev.shopgui.modifier.PriceModifier;
import net.brcdev.shopgui.modifier.PriceModifierActionType;
import net.brcdev.shopgui.shop.ShopItem;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.inventory.ItemStack;

public class IslandUpgradeHandler implements Listener
{
    /**
     * Used to register events and to locate the data folder.
     */
    Main plugin;

    public IslandUpgradeHandler(Main plugin)
    {
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
        SuperiorSkyblockAPI.registerCommand(new IslandUpgradeCommand());
        // A missing or unreadable file is silently ignored and leaves the map empty, so every
        // island starts at level 0.
        try (FileReader reader = new FileReader(plugin.getDataFolder().getAbsolutePath() + "/islandUpgrades.json"))
        {
            // Entries come back as untyped maps, so each listed key must be present in every entry
            // and hold a number that deserializes as Double before it is narrowed to int.
            ArrayList<Map<String, Object>> datas = Main.gson.fromJson(reader, new ArrayList<Map<String, Object>>().getClass());
            if (datas != null)
            datas.forEach((entry) ->
            {
                IslandUpgradeData data = new IslandUpgradeData(UUID.fromString((String) entry.get("uuid")));
                data.cropPrices = (int) (double) entry.get("cropPrices");
                data.cropGrowthRate = (int) (double) entry.get("growth");
                data.islandMemberLimit = (int) (double) entry.get("member");
                data.spawnerRate = (int) (double) entry.get("spawnerRate");
                // The stored key names differ from the field names and must stay identical to
                // those written in onDisable.
                data.xpIncrease = (int) (double) entry.get("xpIncreate");
                data.netherStarSellRate = (int) (double) entry.get("starSellRate");
                data.spawnerDropRate = (int) (double) entry.get("dropRate");
                data.altarRealmPortal = (int) (double) entry.get("altarRealmPortal");
                data.mcMMOBooster = (int) (double) entry.get("mcMMOBoost");
                IslandUpgradeHandler.datas.put(data.uuid, data);
            });
        } catch (IOException e)
        {
        }
        // Shops are loaded first so that the "farming" shop and its item list exist when they are
        // fetched.
        ShopGuiPlusApi.getPlugin().getShopManager().loadShops();
        crops = ShopGuiPlusApi.getShop("farming").getShopItems();
    }

    /**
     * Items of the "farming" shop used by setCropForPlayer. This is null until a handler has been
     * constructed.
     */
    public static List<ShopItem> crops;

    /**
     * Island UUID to upgrade record. Besides the file load, entries are also created lazily by the
     * upgrade command and the click handler.
     */
    public static HashMap<UUID, IslandUpgradeData> datas = new HashMap<>();

    public void onDisable()
    {
        File upgradesFile = new File(plugin.getDataFolder().getAbsolutePath() + "/islandUpgrades.json");
        if (!upgradesFile.exists())
            try
            {
                upgradesFile.createNewFile();
            } catch (IOException e2)
            {
                e2.printStackTrace();
            }
        try
        {
            ArrayList<HashMap<String, Object>> values = new ArrayList<HashMap<String, Object>>();

            // Writes every record, including ones created only by opening the view, as a flat map
            // using the same keys the constructor reads.
            for (IslandUpgradeData data : datas.values())
            {
                HashMap<String, Object> value = new HashMap<>();
                value.put("uuid", data.uuid.toString());
                value.put("cropPrices", data.cropPrices);
                value.put("growth", data.cropGrowthRate);
                value.put("member", data.islandMemberLimit);
                value.put("spawnerRate", data.spawnerRate);
                value.put("xpIncreate", data.xpIncrease);
                value.put("starSellRate", data.netherStarSellRate);
                value.put("dropRate", data.spawnerDropRate);
                value.put("altarRealmPortal", data.altarRealmPortal);
                value.put("mcMMOBoost", data.mcMMOBooster);
                values.add(value);
            }
            FileWriter writer = new FileWriter(plugin.getDataFolder().getAbsolutePath() + "/islandUpgrades.json");
            Main.gson.toJson(values, writer);
            writer.flush();
            writer.close();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e)
    {
        // The view is recognized only by its title, ignoring case.
        if (e.getWhoClicked().getOpenInventory() == null || e.getWhoClicked().getOpenInventory().getTopInventory() == null || !e.getWhoClicked().getOpenInventory().getTopInventory().getName().equalsIgnoreCase("Island Upgrades"))
            return;
        // Cancelling comes before the clicked-inventory check, so clicks in the player's own
        // inventory are blocked too while the view is open.
        e.setResult(Event.Result.DENY);
        e.setCancelled(true);
        if (e.getClickedInventory() == null || !e.getClickedInventory().equals(e.getWhoClicked().getOpenInventory().getTopInventory()))
            return;

        SuperiorPlayer player = SuperiorSkyblockAPI.getPlayer((Player) e.getWhoClicked());
        Island island = player.getIsland();
        if (island == null)
            return;
        int playerUpgradeShards = 0;
        // Shards are recognized by item meta equal to the shard template's meta and summed across
        // all stacks. Stacks of 64 and 30 give 94.
        for (ItemStack content : e.getWhoClicked().getInventory().getContents())
        {
            if (content != null && content.hasItemMeta() && content.getItemMeta().equals(HarvesterHandler.islandUpgradeShard.getItemMeta()))
                playerUpgradeShards += content.getAmount();
        }

        if (!datas.containsKey(island.getUniqueId()))
        {
            datas.put(island.getUniqueId(), new IslandUpgradeData(island.getUniqueId()));
        }
        IslandUpgradeData data = datas.get(island.getUniqueId());

        // -1 marks a slot with no upgrade. For example, spawner level 1 costs 100 + 1 * 200 = 300.
        int required = -1;

        if (e.getSlot() == 0)
            required = 50 + data.cropGrowthRate * 25;
        if (e.getSlot() == 11)
            required = 300;
        if (e.getSlot() == 4)
            required = 100 + data.spawnerRate * 200;
        if (e.getSlot() == 15)
            required = 100 + data.xpIncrease * 100;
        if (e.getSlot() == 8)
            required = 250 + data.cropPrices * 250;

        if (required < 0)
            return;

        if (playerUpgradeShards < required)
        {
            ((Player) e.getWhoClicked()).sendMessage(ChatColor.RED + "You don't have enough upgrade shards to upgrade!");
            // With too few shards the view closes and nothing is taken.
            e.getWhoClicked().closeInventory();
            return;
        }

        // A track already at its top level (4, or 1 for the portal) stops here, before any shards
        // are removed.
        if (e.getSlot() == 0 && data.cropGrowthRate == 4 || e.getSlot() == 11 && data.altarRealmPortal == 1 || e.getSlot() == 4 && data.spawnerRate == 4 || e.getSlot() == 15 && data.xpIncrease == 4 || e.getSlot() == 8 && data.cropPrices == 4)
            return;

        // Removes shards from the lowest slot index upward. A stack larger than the remainder is
        // reduced; otherwise it is emptied and its count subtracted. Taking 80 from stacks of 64
        // and 30 clears the first and leaves 14 in the second.
        int toDelete = required;

        for (int i = 0; i < e.getWhoClicked().getInventory().getSize(); i++)
        {
            ItemStack content = e.getWhoClicked().getInventory().getItem(i);
            if (content != null && content.hasItemMeta() && content.getItemMeta().equals(HarvesterHandler.islandUpgradeShard.getItemMeta()))
            {
                if (content.getAmount() > toDelete)
                {
                    content.setAmount(content.getAmount() - toDelete);
                    toDelete = 0;
                }
                else
                {
                    toDelete -= content.getAmount();
                    e.getWhoClicked().getInventory().setItem(i, null);
                }
                if (toDelete <= 0)
                    break;

            }
        }
        ((Player) e.getWhoClicked()).updateInventory();
        // The view is closed rather than refreshed; running the command again shows the new level.
        e.getWhoClicked().closeInventory();

        if (e.getSlot() == 0)
        {
            data.cropGrowthRate++;
            // Each level adds 0.05 to the island's current growth multiplier directly.
            island.setCropGrowthMultiplier(island.getCropGrowthMultiplier() + 0.05F);
            return;
        }
        // The level check makes sure the portal item is handed out only once.
        if (e.getSlot() == 11 && data.altarRealmPortal <= 0)
        {
            data.altarRealmPortal = 1;
            e.getWhoClicked().getInventory().addItem(EndRealmHandler.portalItemStack.clone());
            return;
        }
        if (e.getSlot() == 4)
        {
            // The spawner level is only stored here.
            data.spawnerRate++;
            return;
        }
        if (e.getSlot() == 15)
        {
            data.xpIncrease++;
            return;
        }
        if (e.getSlot() == 8)
        {
            data.cropPrices++;
            // The new level is pushed to every member, online or offline.
            island.getIslandMembers(true).forEach((member) ->
            {
                setCropForPlayer(member.isOnline() ? member.asPlayer() : member.asOfflinePlayer(), data.cropPrices);
            });
            return;
        }

        return;
    }

    /**
     * Sets the sell modifier of each cached farming item to 1 + level * 0.05, so level 3 gives
     * 1.15. The player object passed is player.getPlayer().
     */
    public void setCropForPlayer(OfflinePlayer player, int level)
    {
        crops.forEach((crop) ->
        {
            PriceModifier mod = ShopGuiPlusApi.getPriceModifier(player.getPlayer(), crop, PriceModifierActionType.SELL);
            mod.setModifier(1F + (level * 0.05f));
        });
    }

    @EventHandler
    public void onXPGain(PlayerExpChangeEvent e)
    {
        Island island = SuperiorSkyblockAPI.getPlayer(e.getPlayer()).getIsland();
        if (island != null)
        {
            if (datas.containsKey(island.getUniqueId()))
            {
                // Level 2 turns an orb worth 7 into round(7 * 1.10) = 8. Level 0, or an island
                // without a record, leaves the amount unchanged.
                int xpIncrease = datas.get(island.getUniqueId()).xpIncrease;
                if (xpIncrease > 0)
                    e.setAmount(Math.round(e.getAmount() * (1F + (xpIncrease * 0.05F))));
            }
        }
    }

    @EventHandler
    public void onInventoryDrag(InventoryDragEvent e)
    {

        // Uses the same title test as the click handler; every drag in that view is denied.
        if (e.getWhoClicked().getOpenInventory() == null || e.getWhoClicked().getOpenInventory().getTopInventory() == null || !e.getWhoClicked().getOpenInventory().getTopInventory().getName().equalsIgnoreCase("Island Upgrades"))
            return;
        e.setResult(Event.Result.DENY);
        e.setCancelled(true);
    }

}
