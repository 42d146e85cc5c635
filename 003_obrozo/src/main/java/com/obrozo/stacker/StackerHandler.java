/*
 * Stacks spawner blocks, dropped items and creatures so that each group is one block or entity
 * plus a count. The constructor loads loot tables, the spawner upgrade config and saved spawner
 * stacks from the data folder. It then registers this object for events and for two commands, and
 * starts a repeating clear cycle. Spawner items carry their entity type and upgrade in NBT tags:
 * GetSpawner writes them, and the place and deposit handlers read them back. The static maps
 * spawners and stackedMobs and the instance map stackedItems hold all stack state. Only spawners
 * survive a restart, through spawners.json, which onDisable writes and the constructor reads.
 */
package com.obrozo.stacker;

import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;
import com.bgsoftware.superiorskyblock.api.island.Island;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrozo.main.Main;
import com.obrozo.upgradeableitems.UpgradeableHandler;
import com.obrozo.warzoneblock.Outpost;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;

import net.brcdev.shopgui.ShopGuiPlusApi;
import net.brcdev.shopgui.provider.economy.EconomyProvider;
import net.minecraft.server.v1_8_R3.EntityCreature;
import net.minecraft.server.v1_8_R3.EntityInsentient;
import net.minecraft.server.v1_8_R3.NBTTagCompound;
import net.minecraft.server.v1_8_R3.PathfinderGoalSelector;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftCreature;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.event.entity.ItemMergeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * A single object is both listener and command executor. Its constructor registers events and
 * fills the static config maps, so every stack, menu and command in this class works through the
 * one instance built by the plugin.
 */
public class StackerHandler implements Listener, CommandExecutor {

    /**
     * Owning plugin, used for the data folder, the scheduler, command lookup and event
     * registration.
     */
    public Main plugin;

    /**
     * Steps run in a fixed order: loot tables, then the upgrade config (which sets
     * baseSpawnerStack), then saved spawners, then commands, then the clear timer. Saved spawners
     * look up upgrades in spawnerStackableTypes, so they must load after the upgrade config.
     */
    public StackerHandler(Main plugin) {
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);

        // listFiles returns null when the loottables folder is missing, which the next line turns
        // into an empty array so the loop simply does nothing.
        File[] lootTableFiles = new File(plugin.getDataFolder().getPath() + "/loottables").listFiles();
        if (lootTableFiles == null) lootTableFiles = new File[0];
        for (File fileEntry : lootTableFiles) {
            if (!fileEntry.getName().endsWith(".json")) continue;

            EntityType type = null;

            try {
                // The file name picks the entity type, e.g. "zombie.json" becomes ZOMBIE. A name
                // that is not an EntityType constant makes valueOf throw, and that file is
                // skipped.
                type = EntityType.valueOf(fileEntry.getName().replaceAll("\\.json", "").toUpperCase());
            } catch (Exception ignored) {
                continue;
            }
            if (type == null) continue;
            JsonObject jsonString;
            try {
                // A file that cannot be read or is not a JSON object is skipped without any
                // message.
                String json = FileUtils.readFileToString(fileEntry, "utf-8");
                jsonString = new JsonParser().parse(json).getAsJsonObject();
            } catch (Exception ignored) {
                continue;
            }

            // Only files with a "pairs" array produce a table. Each pair becomes one MobLoot
            // holding a chance, optional killer filters and a list of items.
            if (jsonString.has("pairs")) {
                JsonArray properties = jsonString.get("pairs").getAsJsonArray();
                MobLootTable lootTable = new MobLootTable();

                for (JsonElement property : properties) {
                    JsonObject obj = property.getAsJsonObject();
                    MobLootTable.MobLoot loot = new MobLootTable.MobLoot();

                    // "chance" and "items" are required in every pair. These lines sit outside any
                    // try, so a missing key throws out of the constructor.
                    loot.chance = obj.get("chance").getAsInt();

                    // Only the presence of the key is tested; its value is never read.
                    if (obj.has("killedByCharged")) loot.killedByCharged = true;

                    if (obj.has("killer")) {
                        JsonArray killerArray = obj.get("killer").getAsJsonArray();
                        // Each killer entry is stored as a plain string exactly as written in the
                        // file.
                        killerArray.forEach(element -> loot.killer.add(element.getAsString()));
                    }
                    JsonArray items = obj.get("items").getAsJsonArray();

                    for (JsonElement item : items) {
                        JsonObject itemO = item.getAsJsonObject();

                        MobLootTable.LootItem lootItem = new MobLootTable.LootItem();
                        lootItem.chance = itemO.get("chance").getAsInt();
                        // Defaults apply when keys are absent: data 0, min 1, max 1. An item
                        // written only with type and chance therefore yields exactly one of that
                        // material.
                        lootItem.data = itemO.has("data") ? itemO.get("data").getAsByte() : 0;
                        lootItem.min = itemO.has("min") ? itemO.get("min").getAsInt() : 1;
                        lootItem.max = itemO.has("max") ? itemO.get("max").getAsInt() : 1;
                        // Material.getMaterial returns null for an unknown name, so a misspelt
                        // type leaves lootItem.type null rather than failing here.
                        lootItem.type = Material.getMaterial(itemO.get("type").getAsString());

                        if (itemO.has("burnable")) {
                            // The "burnable" object is only read for its nested "type" material
                            // name.
                            lootItem.burnMaterial = Material.getMaterial(itemO.get("burnable").getAsJsonObject().get("type").getAsString());
                        }

                        loot.lootItems.add(lootItem);
                    }
                    lootTable.loots.add(loot);
                }
                // One table per entity type; a later file that resolves to the same type replaces
                // the earlier table.
                lootTables.put(type, lootTable);
            }
        }

        // When this file is absent, none of the menu, message or spawner-item fields are set.
        // baseSpawnerStack then stays null and GetSpawner cannot build items.
        File upgradesHandler = new File(plugin.getDataFolder() + "/spawnerupgrades.json");

        if (upgradesHandler.exists()) {
            try {
                // Only IOException is caught. A missing key or wrong JSON type throws an unchecked
                // exception that leaves the constructor.
                JsonObject obj = new JsonParser().parse(FileUtils.readFileToString(upgradesHandler, "utf-8")).getAsJsonObject();

                // Messages are stored with '&' colour codes already translated. GetMessage serves
                // them by key, and a repeated key keeps the last value.
                obj.get("Messages").getAsJsonObject().entrySet().forEach(messageEntry -> {
                    String previous = messages.put(messageEntry.getKey(), ChatColor.translateAlternateColorCodes('&', messageEntry.getValue().getAsString()));
                });

                JsonObject spawnerUpgradeGUI = obj.get("SpawnerUpgradeGui").getAsJsonObject();
                // The filler pane gets a display name of a single space, which hides the item's
                // default name in the menus.
                fillItem = new ItemStack(Material.getMaterial(spawnerUpgradeGUI.get("FillItem").getAsJsonObject().get("Material").getAsString()), 1, (short) spawnerUpgradeGUI.get("FillItem").getAsJsonObject().get("Data").getAsByte());
                ItemMeta meta = fillItem.getItemMeta();
                meta.setDisplayName(" ");
                fillItem.setItemMeta(meta);

                inventoryTitle = ChatColor.translateAlternateColorCodes('&', spawnerUpgradeGUI.get("Name").getAsString());
                // Size sets the slot count of the upgrade menu and bounds the fill loop when that
                // menu is built.
                inventorySize = spawnerUpgradeGUI.get("Size").getAsInt();

                // These two strings replace {status} in upgrade lore: Bought for the active
                // upgrade, Locked for every other one.
                upgradeLoreBought = ChatColor.translateAlternateColorCodes('&', obj.get("SpawnerUpgradeLore").getAsJsonObject().get("Bought").getAsString());
                upgradeLoreLocked = ChatColor.translateAlternateColorCodes('&', obj.get("SpawnerUpgradeLore").getAsJsonObject().get("Locked").getAsString());

                JsonObject base = obj.get("SpawnerItem").getAsJsonObject();

                // Template for every spawner item. Its name may hold {type}, and its lore may hold
                // {mob}, {drop} and {upgrade}; GetSpawner fills these in on a clone.
                baseSpawnerStack = new ItemStack(Material.MOB_SPAWNER);
                meta = baseSpawnerStack.getItemMeta();
                meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', base.get("Name").getAsString()));

                JsonArray lore = base.get("Lore").getAsJsonArray();
                ArrayList<String> loreLines = new ArrayList<>();
                lore.forEach(element -> {
                    loreLines.add(ChatColor.translateAlternateColorCodes('&', element.getAsString()));
                });

                // A hidden enchantment gives the item the enchanted glow without showing an
                // enchantment line.
                meta.addEnchant(Enchantment.ARROW_FIRE, 1, true);
                meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                meta.setLore(loreLines);
                baseSpawnerStack.setItemMeta(meta);

                // Min and max drop amounts go into public static fields so other classes can read
                // them. Both stay 0 when this file is absent.
                mobSpawnerDropItemMin = obj.get("ItemAmounts").getAsJsonObject().get("Min").getAsInt();
                mobSpawnerDropItemMax = obj.get("ItemAmounts").getAsJsonObject().get("Max").getAsInt();

                JsonObject spawnerUpgrades = obj.get("SpawnerUpgrades").getAsJsonObject();
                // Each key must be an EntityType constant name. Its value maps upgrade IDs to
                // upgrade settings, and types without an entry have no upgrades at all.
                for (Map.Entry<String, JsonElement> entry : spawnerUpgrades.entrySet()) {
                    EntityType entityType = EntityType.valueOf(entry.getKey());
                    SpawnerStackableType type = new SpawnerStackableType();
                    type.entityType = entityType;

                    // Gson's JsonObject keeps insertion order, so upgrades are added in file
                    // order. This matters because blockPlaceEvent uses index 0 as the default
                    // upgrade.
                    for (Map.Entry<String, JsonElement> upgEntry : entry.getValue().getAsJsonObject().entrySet()) {
                        SpawnerStackableType.SpawnerUpgrade upgrade = new SpawnerStackableType.SpawnerUpgrade();
                        upgrade.upgradeID = upgEntry.getKey();

                        JsonObject upgradeObj = upgEntry.getValue().getAsJsonObject();
                        upgrade.name = ChatColor.translateAlternateColorCodes('&', upgradeObj.get("Name").getAsString());

                        // itemStack is the menu icon. Data is passed as a byte and widened to the
                        // short damage value.
                        upgrade.itemStack = new ItemStack(Material.getMaterial(upgradeObj.get("Material").getAsString()), 1, upgradeObj.get("Data").getAsByte());
                        // The clone is taken before the icon's name and lore are applied, so
                        // dropItem keeps only its own DropName.
                        upgrade.dropItem = upgrade.itemStack.clone();

                        meta = upgrade.itemStack.getItemMeta();
                        meta.setDisplayName(upgrade.name);

                        ArrayList<String> newLore = new ArrayList<>();
                        upgradeObj.get("Lore").getAsJsonArray().forEach(element -> newLore.add(ChatColor.translateAlternateColorCodes('&', element.getAsString())));
                        meta.setLore(newLore);

                        upgrade.itemStack.setItemMeta(meta);
                        meta = upgrade.dropItem.getItemMeta();
                        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', upgradeObj.get("DropName").getAsString()));

                        upgrade.dropItem.setItemMeta(meta);
                        // Price is per spawner. The click handler multiplies it by the stack size,
                        // e.g. price 500 on a stack of 4 costs 2000.
                        upgrade.price = upgradeObj.get("Price").getAsInt();
                        // Slot is the menu index where the icon is placed; clicks are matched back
                        // to upgrades by this number.
                        upgrade.slot = upgradeObj.get("Slot").getAsInt();

                        upgrade.entityName = ChatColor.translateAlternateColorCodes('&', upgradeObj.get("EntityName").getAsString());

                        type.spawnerUpgrades.add(upgrade);
                    }
                    spawnerStackableTypes.put(entityType, type);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        // On first start spawners.json does not exist. The FileNotFoundException is an IOException
        // and is swallowed, leaving no saved stacks.
        try (FileReader reader = new FileReader(plugin.getDataFolder().getAbsolutePath() + "/spawners.json")) {
            // Parsing into a raw ArrayList gives Gson's generic maps with every JSON number as a
            // Double, which is why the count below is cast through Double.
            ArrayList<Map<String, Object>> datas = Main.gson.fromJson(reader, new ArrayList().getClass());

            if (datas != null) datas.forEach(data -> {
                // Location.deserialize needs the saved world to be loaded. An entry whose block is
                // no longer a spawner is dropped and will not be written again on the next save.
                Block block = Location.deserialize((Map<String, Object>) data.get("location")).getBlock();
                if (block == null || block.getType() != Material.MOB_SPAWNER) return;

                StackedMobSpawner spawner = new StackedMobSpawner(block);
                // Saved counts come back as Double, e.g. 12.0, and intValue turns that into 12.
                spawner.stackedAmount = ((Double) data.get("stackedAmount")).intValue();
                spawner.type = EntityType.valueOf((String) data.get("type"));

                if (data.containsKey("upgradeID")) {
                    String upgradeID = (String) data.get("upgradeID");

                    // The saved ID is matched case-insensitively against the type's configured
                    // upgrades. If no upgrade matches, findAny().get() throws
                    // NoSuchElementException.
                    spawner.currentUpgrade = spawner.getType().spawnerUpgrades.stream().filter(candidate -> upgradeID.equalsIgnoreCase(candidate.upgradeID)).findAny().get();
                }

                if (data.containsKey("island")) {

                }
                // The block is registered before UpdateText so the spawner is already tracked when
                // its text is refreshed.
                spawners.put(block, spawner);
                spawner.UpdateText();
            });
        } catch (IOException ignored) {

        }

        // Both commands must be declared in the plugin's command list, otherwise getCommand
        // returns null and setExecutor throws.
        plugin.getCommand("givespawner").setExecutor(this);
        plugin.getCommand("ss").setExecutor(this);

        startClearCountdown();
    }

    /**
     * Each cycle broadcasts a warning after 240 s (20 ticks per second × 240 = 4800 ticks). Sixty
     * seconds later (1200 ticks) it broadcasts again and deletes every stacked item and mob. It
     * then schedules the next cycle, so a clear happens every five minutes.
     */
    void startClearCountdown() {
        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> {
            Bukkit.broadcastMessage(" ");
            Bukkit.broadcastMessage(Outpost.title(GetMessage("Clear_Message_60_1")));
            Bukkit.broadcastMessage(Outpost.title(GetMessage("Clear_Message_60_2")));
            Bukkit.broadcastMessage(" ");

            Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> {
                Bukkit.broadcastMessage(" ");
                Bukkit.broadcastMessage(Outpost.title(GetMessage("Clear_Message_1")));
                Bukkit.broadcastMessage(Outpost.title(GetMessage("Clear_Message_2")));
                Bukkit.broadcastMessage(" ");


                // Entities are removed from the world before the map is cleared, so no map entry
                // is left pointing at a removed entity.
                stackedItems.values().forEach(stacked -> stacked.item.remove());
                stackedItems.clear();

                stackedMobs.values().forEach(stackedMob -> stackedMob.entity.remove());
                stackedMobs.clear();

                // Rescheduling from inside the task keeps the cycle going without building up a
                // call stack.
                startClearCountdown();
            }, 20L * 60);
        }, 20L * 240);
    }

    /**
     * A new dropped item joins the first tracked stack within 10 blocks on each axis that has the
     * same material, data value and item meta. If none matches, the new item becomes a tracked
     * stack itself. Example: a tracked "30x Cobblestone" and a new drop of 20 cobblestone give
     * "50x Cobblestone", and the new drop never appears.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntitySpawn(EntitySpawnEvent e) {
        if (e.isCancelled()) return;
        if (e.getEntityType() != EntityType.DROPPED_ITEM) return;
        Item item = (Item) e.getEntity();

        StackedItem selectedStackedItem = null;
        List<Entity> foundEntities = item.getNearbyEntities(10, 10, 10);
        for (Entity entity : foundEntities) {
            if (entity.getType() != EntityType.DROPPED_ITEM) continue;
            // Only items already in stackedItems can absorb others; untracked items nearby are
            // passed over.
            if (!stackedItems.containsKey(entity)) continue;

            StackedItem stacked = stackedItems.get(entity);

            ItemStack stackedItem = stacked.item.getItemStack();
            if (!stackedItem.getType().equals(item.getItemStack().getType())) continue;
            // Items of the same material but different data value, such as two colours of wool,
            // are kept apart.
            if (stackedItem.getData().getData() != item.getItemStack().getData().getData()) continue;
            if (stackedItem.hasItemMeta() != item.getItemStack().hasItemMeta()) continue;

            // Meta equality is only tested when both stacks have meta, because the line before
            // already requires that both or neither have it.
            if (stackedItem.hasItemMeta() && !stackedItem.getItemMeta().equals(item.getItemStack().getItemMeta())) continue;

            selectedStackedItem = stacked;
            break;
        }

        if (selectedStackedItem == null) {
            StackedItem stackedItem = new StackedItem();
            stackedItem.item = item;

            // The label is a gold count and a white name. The name is the item's display name, or
            // else the material name in lower case with spaces and a capital first letter, e.g.
            // DIAMOND_SWORD becomes "1x Diamond sword".
            stackedItem.item.setCustomName(ChatColor.GOLD + "" + stackedItem.item.getItemStack().getAmount() + "x " + ChatColor.WHITE + (stackedItem.item.getItemStack().hasItemMeta() && stackedItem.item.getItemStack().getItemMeta().hasDisplayName() ? stackedItem.item.getItemStack().getItemMeta().getDisplayName() : StringUtils.capitalize(stackedItem.item.getItemStack().getType().name().replaceAll("_", " ").toLowerCase())));
            stackedItem.item.setCustomNameVisible(true);
            stackedItem.item.setCustomNameVisible(true);
            stackedItems.put(stackedItem.item, stackedItem);
        } else {
            // The new drop's amount is added to the tracked item's stack, which can then hold more
            // than a normal maximum stack size.
            selectedStackedItem.item.getItemStack().setAmount(selectedStackedItem.item.getItemStack().getAmount() + item.getItemStack().getAmount());
            selectedStackedItem.item.setCustomName(ChatColor.GOLD + "" + selectedStackedItem.item.getItemStack().getAmount() + "x " + ChatColor.WHITE + (selectedStackedItem.item.getItemStack().hasItemMeta() && selectedStackedItem.item.getItemStack().getItemMeta().hasDisplayName() ? selectedStackedItem.item.getItemStack().getItemMeta().getDisplayName() : StringUtils.capitalize(selectedStackedItem.item.getItemStack().getType().name().replaceAll("_", " ").toLowerCase())));
            selectedStackedItem.item.setCustomNameVisible(true);
            // Cancelling the spawn keeps the merged drop out of the world, so its amount exists
            // only on the tracked item.
            e.setCancelled(true);
        }

    }

    /**
     * Tracked dropped items keyed by their entity. Entries leave on pickup, despawn, death and the
     * timed clear.
     */
    HashMap<Item, StackedItem> stackedItems = new HashMap<>();

    public static class StackedItem {

        public Item item;

    }

    /**
     * Each open menu inventory maps to the player and spawner it was built for. The click handler
     * uses this to find the spawner, and onInventoryClose removes the entry.
     */
    HashMap<Inventory, SpawnerUpgradeView> viewingInventories = new HashMap<>();

    @EventHandler
    public void onEntityDeath(EntityDeathEvent e) {
        if (e.getEntityType() != EntityType.DROPPED_ITEM) return;
        // Forgets a tracked item when it dies, so the map holds no entry for an entity that is
        // gone.
        if (stackedItems.containsKey(e.getEntity())) {
            stackedItems.remove(e.getEntity());
        }
    }

    /**
     * Once picked up, the item is no longer tracked; the player receives whatever amount the
     * entity holds.
     */
    @EventHandler
    public void onPlayerPickupItemEvent(PlayerPickupItemEvent e) {
        if (stackedItems.containsKey(e.getItem())) {
            stackedItems.remove(e.getItem());
        }
    }

    /**
     * Both commands need the same permission. Returning false makes Bukkit reply with the
     * command's usage text.
     */
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if (!commandSender.hasPermission("olympus.skyblock.givespawner")) return false;

        // /ss reads the player from args[1], the type from args[2] and the amount from args[3];
        // args[0] is not read. With any other argument count the command ends silently, and it
        // gives upgrade "1".
        if (command.getName().equals("ss")) {
            if (args.length != 4) return true;

            Player player = Bukkit.getPlayer(args[1]);
            if (player == null) {
                commandSender.sendMessage(ChatColor.RED + "Cannot find player");
                return true;
            }
            SpawnerStackableType type = null;
            EntityType entityType = null;
            try {
                // valueOf throws for an unknown name, and the catch leaves entityType null so the
                // message below is sent.
                entityType = EntityType.valueOf(args[2].toUpperCase());
                type = spawnerStackableTypes.get(entityType);
            } catch (Exception ignored) {
            }

            if (entityType == null) {
                commandSender.sendMessage(ChatColor.RED + "Cannot find entity type");
                return true;
            }

            // Zero marks an invalid count, and a failed parse also leaves 0. Only zero is rejected
            // here.
            int stackAmount = 0;
            try {
                stackAmount = Integer.parseInt(args[3]);
            } catch (Exception ignored) {
            }
            if (stackAmount == 0) {
                commandSender.sendMessage(ChatColor.RED + "Invalid stack count");
                return true;
            }


            // GetSpawner matches the ID "1" case-insensitively against the type's upgrades, so a
            // type with upgrades needs one with that ID.
            player.getInventory().addItem(GetSpawner(entityType, stackAmount, "1"));
            return true;
        }


        // /givespawner takes <player> <entity_type> <quantity> <upgrade> in args[0] to args[3].
        if (args.length != 4) {
            commandSender.sendMessage(ChatColor.RED + "Usage: /" + "givespawner" + " <player_name> <entity_type> <quantity> <upgrade>");
            return true;
        }
        Player player = Bukkit.getPlayer(args[0]);
        if (player == null) {
            commandSender.sendMessage(ChatColor.RED + "Cannot find player");
            return true;
        }
        SpawnerStackableType type = null;
        EntityType entityType = null;
        try {
            entityType = EntityType.valueOf(args[1].toUpperCase());
            type = spawnerStackableTypes.get(entityType);
        } catch (Exception ignored) {
        }

        if (entityType == null) {
            commandSender.sendMessage(ChatColor.RED + "Cannot find entity type");
            return true;
        }

        int stackAmount = 0;
        try {
            stackAmount = Integer.parseInt(args[2]);
        } catch (Exception ignored) {
        }
        if (stackAmount == 0) {
            commandSender.sendMessage(ChatColor.RED + "Invalid stack count");
            return true;
        }

        // A type with no upgrade config gets a null Optional: the upgrade argument is ignored and
        // the item carries no UPGRADE_ID.
        Optional<SpawnerStackableType.SpawnerUpgrade> optupgrade = type == null ? null : type.spawnerUpgrades.stream().filter(candidate -> candidate.upgradeID.equalsIgnoreCase(args[3])).findAny();

        if (type != null && !optupgrade.isPresent()) {
            commandSender.sendMessage(ChatColor.RED + "Invalid upgrade");
            return true;
        }

        // The configured ID is passed rather than the typed one, so "gold" typed for a configured
        // "Gold" stores "Gold" in the item tag.
        player.getInventory().addItem(GetSpawner(entityType, stackAmount, type != null ? optupgrade.get().upgradeID : null));

        return true;
    }

    /**
     * Links an open menu to its player and spawner. The same object is put in viewingInventories
     * again when the add/remove menu opens the upgrade menu.
     */
    public static class SpawnerUpgradeView {

        public Player player;
        public StackedMobSpawner spawner;

        public SpawnerUpgradeView(Player player, StackedMobSpawner spawner) {
            this.player = player;
            this.spawner = spawner;
        }

    }

    /**
     * Drop amount bounds read from ItemAmounts in spawnerupgrades.json.
     */
    public static int mobSpawnerDropItemMin = 0;
    public static int mobSpawnerDropItemMax = 0;

    /**
     * Right-clicking a tracked spawner opens a 27-slot add/remove menu. Slots 9, 10 and 11
     * withdraw all, 64 and 1. Slot 13 shows the stack, and slots 15, 16 and 17 deposit 1, 64 and
     * all. These slot numbers must match onInventoryClickEvent.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onBlockInteract(PlayerInteractEvent e) {
        if (e.isCancelled()) return;


        if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
            Block block = e.getClickedBlock();
            if (block == null || block.getType() != Material.MOB_SPAWNER) return;

            if (!spawners.containsKey(block)) return;

            StackedMobSpawner spawner = spawners.get(block);

            // SuperiorSkyblock's getIsland gives null for a player with no island.
            Island island = SuperiorSkyblockAPI.getPlayer(e.getPlayer()).getIsland();

            // A spawner bound to an island only opens for players on that island, compared by
            // UUID. An unbound spawner needs the interact permission instead.
            if (spawner.island != null) {
                if (island == null || !island.getUniqueId().equals(spawner.island)) return;
            } else {
                if (!e.getPlayer().hasPermission("olympus.interactspawner")) return;
            }


            // addRemoveSpawnerTitle is the only thing the click and drag handlers use to recognise
            // this menu.
            Inventory inventory = Bukkit.createInventory(null, 27, addRemoveSpawnerTitle);

            for (int i = 0; i < inventory.getSize(); i++) {
                // Every slot is filled first, so only the seven button slots set below differ. If
                // the upgrade config did not load, fillItem is null and these slots stay empty.
                inventory.setItem(i, fillItem);
            }

            ItemStack withdrawAll = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 14);
            ItemMeta meta = withdrawAll.getItemMeta();
            meta.setDisplayName(ChatColor.RED + "" + ChatColor.BOLD + "Withdraw All");
            meta.setLore(Arrays.asList(ChatColor.GRAY + "" + ChatColor.ITALIC + "(( Clicking this will withdraw " + ChatColor.YELLOW + "" + ChatColor.UNDERLINE + "all" + ChatColor.GRAY + "" + ChatColor.ITALIC + " spawners from the stack ))"));
            withdrawAll.setItemMeta(meta);


            // An amount of 64 makes the button show the number 64 on its icon.
            ItemStack withdrawStack = new ItemStack(Material.STAINED_GLASS_PANE, 64, (short) 14);
            meta = withdrawStack.getItemMeta();
            meta.setDisplayName(ChatColor.RED + "" + ChatColor.BOLD + "-64");
            meta.setLore(Arrays.asList(ChatColor.GRAY + "" + ChatColor.ITALIC + "(( Clicking this will withdraw " + ChatColor.YELLOW + "" + ChatColor.UNDERLINE + "64" + ChatColor.GRAY + "" + ChatColor.ITALIC + " spawners from the stack ))"));
            withdrawStack.setItemMeta(meta);


            ItemStack withdrawOne = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 14);
            meta = withdrawOne.getItemMeta();
            meta.setDisplayName(ChatColor.RED + "" + ChatColor.BOLD + "-1");
            meta.setLore(Arrays.asList(ChatColor.GRAY + "" + ChatColor.ITALIC + "(( Clicking this will withdraw " + ChatColor.YELLOW + "" + ChatColor.UNDERLINE + "1" + ChatColor.GRAY + "" + ChatColor.ITALIC + " spawners from the stack ))"));
            withdrawOne.setItemMeta(meta);


            ItemStack putAll = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 5);
            meta = putAll.getItemMeta();
            meta.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + "Deposit All");
            meta.setLore(Arrays.asList(ChatColor.GRAY + "" + ChatColor.ITALIC + "(( Clicking this will deposit " + ChatColor.YELLOW + "" + ChatColor.UNDERLINE + "all" + ChatColor.GRAY + "" + ChatColor.ITALIC + " spawners from the stack ))"));
            putAll.setItemMeta(meta);

            ItemStack putStack = new ItemStack(Material.STAINED_GLASS_PANE, 64, (short) 5);
            meta = putStack.getItemMeta();
            meta.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + "+64");
            meta.setLore(Arrays.asList(ChatColor.GRAY + "" + ChatColor.ITALIC + "(( Clicking this will deposit " + ChatColor.YELLOW + "" + ChatColor.UNDERLINE + "64" + ChatColor.GRAY + "" + ChatColor.ITALIC + " spawners from the stack ))"));
            putStack.setItemMeta(meta);

            ItemStack putOne = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 5);
            meta = putOne.getItemMeta();
            meta.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + "+1");
            meta.setLore(Arrays.asList(ChatColor.GRAY + "" + ChatColor.ITALIC + "(( Clicking this will deposit " + ChatColor.YELLOW + "" + ChatColor.UNDERLINE + "1" + ChatColor.GRAY + "" + ChatColor.ITALIC + " spawners from the stack ))"));
            putOne.setItemMeta(meta);


            inventory.setItem(9, withdrawAll);
            inventory.setItem(10, withdrawStack);
            inventory.setItem(11, withdrawOne);

            inventory.setItem(15, putOne);
            inventory.setItem(16, putStack);
            inventory.setItem(17, putAll);

            // The icon is a real spawner item for the stack's type and upgrade, renamed with the
            // stack size, e.g. "... x12".
            ItemStack spawnerItem = StackerHandler.GetSpawner(spawner.type, 1, spawner.currentUpgrade != null ? spawner.currentUpgrade.upgradeID : null);
            meta = spawnerItem.getItemMeta();
            meta.setDisplayName(meta.getDisplayName() + ChatColor.GOLD + " x" + spawner.stackedAmount);

            // The lore is copied into a new list so one hint line can be appended without touching
            // the list the meta returned.
            ArrayList<String> lore = new ArrayList<>(meta.getLore());

            lore.add(ChatColor.GRAY + "" + ChatColor.ITALIC + "(( Clicking this will open the upgrade menu ))");
            meta.setLore(lore);
            spawnerItem.setItemMeta(meta);
            inventory.setItem(13, spawnerItem);

            e.getPlayer().openInventory(inventory);
            // The view is stored after the menu opens, and the click handler needs it to find the
            // spawner.
            viewingInventories.put(inventory, new SpawnerUpgradeView(e.getPlayer(), spawner));
        }
    }

    /**
     * Dragging is denied whenever the top inventory carries one of this handler's titles or the
     * colour-code prefix, so nothing can be placed into these menus. Titles are compared ignoring
     * case.
     */
    @EventHandler
    public void onInventoryDragEvent(InventoryDragEvent e) {
        if (e.getWhoClicked().getOpenInventory() == null)  return;
        if (e.getWhoClicked().getOpenInventory().getTopInventory() == null) return;
        if (e.getWhoClicked().getOpenInventory().getTopInventory().getName().equalsIgnoreCase(this.inventoryTitle) || e.getWhoClicked().getOpenInventory().getTopInventory().getName().equalsIgnoreCase(this.addRemoveSpawnerTitle) || e.getWhoClicked().getOpenInventory().getTopInventory().getName().startsWith(ChatColor.MAGIC + "" + ChatColor.YELLOW + "" + ChatColor.GRAY)) {
            e.setResult(Event.Result.DENY);
            e.setCancelled(true);
        }
    }

    /**
     * Every click is denied while one of these menus is on top, including clicks in the player's
     * own inventory below. Only clicks in the top inventory that is registered in
     * viewingInventories lead to an action.
     */
    @EventHandler
    public void onInventoryClickEvent(InventoryClickEvent e) {
        if (e.getWhoClicked().getOpenInventory() == null)  return;
        if (e.getWhoClicked().getOpenInventory().getTopInventory() == null) return;
        if (e.getWhoClicked().getOpenInventory().getTopInventory().getName().equalsIgnoreCase(this.inventoryTitle) || e.getWhoClicked().getOpenInventory().getTopInventory().getName().equalsIgnoreCase(this.addRemoveSpawnerTitle) || e.getWhoClicked().getOpenInventory().getTopInventory().getName().startsWith(ChatColor.MAGIC + "" + ChatColor.YELLOW + "" + ChatColor.GRAY)) {
            e.setResult(Event.Result.DENY);
            e.setCancelled(true);

            // Menus with this title prefix are only locked; none of the actions below applies to
            // them.
            if (e.getWhoClicked().getOpenInventory().getTopInventory().getName().startsWith(ChatColor.MAGIC + "" + ChatColor.YELLOW + "" + ChatColor.GRAY)){
                return;
            }

            if (e.getClickedInventory() == null) return;
            // Clicks in the bottom (player) inventory stop here after being cancelled.
            if (!e.getClickedInventory().equals(e.getWhoClicked().getOpenInventory().getTopInventory())) return;

            if (viewingInventories.containsKey(e.getClickedInventory())) {
                SpawnerUpgradeView view = viewingInventories.get(e.getClickedInventory());
                StackedMobSpawner spawner = view.spawner;

                // Both menus sit in viewingInventories, so the title decides whether this is the
                // upgrade menu or the add/remove menu.
                if (e.getWhoClicked().getOpenInventory().getTopInventory().getName().equalsIgnoreCase(this.inventoryTitle)) {
                    SpawnerStackableType.SpawnerUpgrade selectedUpgrade = null;
                    // Takes the first upgrade whose configured slot equals the clicked slot;
                    // filler slots match none.
                    for (SpawnerStackableType.SpawnerUpgrade upgrade : view.spawner.getType().spawnerUpgrades) {
                        if (upgrade.slot == e.getSlot()) {
                            selectedUpgrade = upgrade;
                            break;
                        }
                    }

                    // Upgrades are compared by reference, so clicking the active upgrade does
                    // nothing. Example: price 1000 on a stack of 5 charges 5000.
                    if (selectedUpgrade != null && selectedUpgrade != view.spawner.currentUpgrade) {
                        int toPayAmount = selectedUpgrade.price * view.spawner.stackedAmount;

                        // ShopGUI+'s default economy provider is used for both the balance check
                        // and the withdrawal.
                        EconomyProvider provider = ShopGuiPlusApi.getPlugin().getEconomyManager().getDefaultEconomyProvider();

                        if (provider.has((Player) e.getWhoClicked(), toPayAmount)) {
                            provider.withdraw((Player) e.getWhoClicked(), toPayAmount);
                            // The upgrade changes for the whole stack at once. Spawner items still
                            // tagged with the old ID will no longer match this stack when
                            // depositing.
                            view.spawner.currentUpgrade = selectedUpgrade;
                            ((Player) e.getWhoClicked()).sendMessage(GetMessage("SpawnerUpgrade").replaceAll("\\{spawner}", view.spawner.getName()).replaceAll("\\{amount}", toPayAmount + "").replaceAll("\\{drop}", view.spawner.currentUpgrade.dropItem.getItemMeta().getDisplayName()));
                            e.getWhoClicked().closeInventory();
                        } else {
                            ((Player) e.getWhoClicked()).sendMessage(GetMessage("Not_Enough_Money"));
                            e.getWhoClicked().closeInventory();
                        }
                    }
                } else {

                    // Slot 13 opens the upgrade menu, but only for a stack with an upgrade. Types
                    // with no upgrade config never get one, so their menu stays closed.
                    if (e.getSlot() == 13) {
                        if (spawner.currentUpgrade == null) return;

                        // Chest inventories need a size that is a multiple of 9, so the configured
                        // Size must follow that rule.
                        Inventory inventory = Bukkit.createInventory(null, inventorySize, inventoryTitle);

                        for (int i = 0; i < inventorySize; i++) {
                            inventory.setItem(i, fillItem);
                        }

                        ArrayList<SpawnerStackableType.SpawnerUpgrade> spawnerUpgrades = spawner.getType().spawnerUpgrades;

                        for (SpawnerStackableType.SpawnerUpgrade upgrade : spawnerUpgrades) {
                            ItemStack cloned = upgrade.itemStack.clone();
                            ItemMeta meta = cloned.getItemMeta();

                            // The active upgrade is marked with a hidden-enchant glow on its
                            // cloned icon.
                            if (upgrade == spawner.currentUpgrade) {
                                meta.addEnchant(Enchantment.ARROW_FIRE, 1, true);
                                meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                            }

                            // Each lore line gets {status}, {spawneramount} and {price} filled.
                            // For example, price 250 on 4 spawners shows {price} as 1000.
                            int priceToPay = upgrade.price * spawner.stackedAmount;
                            ArrayList<String> newLore = new ArrayList<>(meta.getLore());

                            for (int i = 0; i < newLore.size(); i++) {
                                newLore.set(i, newLore.get(i).replaceAll("\\{status}", upgrade == spawner.currentUpgrade ? upgradeLoreBought : upgradeLoreLocked)
                                        .replaceAll("\\{spawneramount}", spawner.stackedAmount + "")
                                        .replaceAll("\\{price}", priceToPay + ""));
                            }

                            meta.setLore(newLore);
                            cloned.setItemMeta(meta);
                            inventory.setItem(upgrade.slot, cloned);
                        }

                        // Opening the new menu closes the current one, and onInventoryClose then
                        // drops the old entry. The new entry is added after that, so it survives.
                        e.getWhoClicked().openInventory(inventory);

                        // The same view object is reused, so the upgrade menu acts on the same
                        // spawner.
                        viewingInventories.put(inventory, view);
                    }


                    if (e.getSlot() == 9 || e.getSlot() == 10 || e.getSlot() == 11) {
                        // Slot 11 withdraws 1, slot 10 withdraws 64, and slot 9 withdraws the
                        // whole stack. Example: a stack of 100 after clicking slot 10 keeps 36,
                        // and the player receives 64 spawner items.
                        int amountToReduce = e.getSlot() == 11 ? 1 : e.getSlot() == 10 ? 64 : spawner.stackedAmount;

                        // Example: with 30 stacked, the -64 button only sends this message and
                        // changes nothing.
                        if (amountToReduce > spawner.stackedAmount) {
                            e.getWhoClicked().sendMessage(ChatColor.RED + "Not enough stacked to reduce " + amountToReduce);
                            return;
                        }

                        spawner.stackedAmount -= amountToReduce;
                        // addItem returns the stacks that did not fit, and each leftover is
                        // dropped at the player's feet so no spawners are lost.
                        e.getWhoClicked().getInventory().addItem(GetSpawner(spawner.type, amountToReduce, spawner.currentUpgrade != null ? spawner.currentUpgrade.upgradeID : null)).forEach((index, leftover) -> {
                            e.getWhoClicked().getWorld().dropItemNaturally(e.getWhoClicked().getLocation(), leftover);
                        });

                        // Withdrawing everything removes the spawner and closes the menu, so no
                        // further click can reach a spawner that is gone.
                        if (spawner.stackedAmount <= 0) {
                            spawner.remove();
                            e.getWhoClicked().closeInventory();
                        } else {
                            spawner.UpdateText();
                        }
                    }

                    // The first pass counts spawner items in the player's inventory that match
                    // this stack. An item matches when its SPAWN_TYPE tag equals the stack's type
                    // and it has the same upgrade (both none, or equal IDs with case counted).
                    if (e.getSlot() == 15 || e.getSlot() == 16 || e.getSlot() == 17) {
                        int spawnerCount = 0;

                        for (int i = 0; i < e.getWhoClicked().getInventory().getSize(); i++) {
                            ItemStack item = e.getWhoClicked().getInventory().getItem(i);
                            if (item == null || item.getType() != Material.MOB_SPAWNER) continue;

                            net.minecraft.server.v1_8_R3.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);
                            if (!nmsStack.hasTag() || !nmsStack.getTag().hasKey("SPAWN_TYPE")) continue;
                            NBTTagCompound nbt = nmsStack.getTag();

                            // valueOf throws if a tag holds a name that is not an EntityType
                            // constant.
                            EntityType spawnType = EntityType.valueOf(nbt.getString("SPAWN_TYPE"));
                            String upgradeID = nbt.hasKey("UPGRADE_ID") ? nbt.getString("UPGRADE_ID") : null;

                            if (spawnType.equals(spawner.type)) {
                                if ((upgradeID == null && spawner.currentUpgrade == null) || (upgradeID != null && spawner.currentUpgrade != null && upgradeID.equals(spawner.currentUpgrade.upgradeID))) {
                                    spawnerCount += item.getAmount();
                                }
                            }
                        }

                        // Slot 15 deposits 1, slot 16 deposits 64, and slot 17 deposits everything
                        // counted above.
                        int amountToAdd = e.getSlot() == 15 ? 1 : e.getSlot() == 16 ? 64 : spawnerCount;

                        // Example: holding 40 matching spawners, +64 is refused while +All adds
                        // 40.
                        if (amountToAdd > spawnerCount) {
                            e.getWhoClicked().sendMessage(ChatColor.RED + "Not enough spawners in your inventory to add " + amountToAdd + " to the stack");
                            return;
                        }

                        // The stack grows before the items are taken. This is sound because the
                        // count above already proved enough matching items exist.
                        spawner.stackedAmount += amountToAdd;
                        spawner.UpdateText();

                        // The second pass uses the same matching rule and takes items slot by slot
                        // until the amount is used up. Example: needing 64 from slots holding 40
                        // then 30 clears the first slot and leaves 6 in the second.
                        for (int i = 0; i < e.getWhoClicked().getInventory().getSize(); i++) {
                            ItemStack item = e.getWhoClicked().getInventory().getItem(i);
                            if (item == null || item.getType() != Material.MOB_SPAWNER) continue;

                            net.minecraft.server.v1_8_R3.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);
                            if (!nmsStack.hasTag() || !nmsStack.getTag().hasKey("SPAWN_TYPE")) continue;
                            NBTTagCompound nbt = nmsStack.getTag();

                            EntityType spawnType = EntityType.valueOf(nbt.getString("SPAWN_TYPE"));
                            String upgradeID = nbt.hasKey("UPGRADE_ID") ? nbt.getString("UPGRADE_ID") : null;

                            if (spawnType.equals(spawner.type)) {
                                if ((upgradeID == null && spawner.currentUpgrade == null) || (upgradeID != null && spawner.currentUpgrade != null && upgradeID.equals(spawner.currentUpgrade.upgradeID))) {
                                    int toRemoveAmount = amountToAdd;
                                    if (item.getAmount() < toRemoveAmount) {
                                        toRemoveAmount = item.getAmount();
                                    }

                                    if (toRemoveAmount == item.getAmount()) {
                                        // A slot fully used is cleared to null; otherwise only its
                                        // amount is reduced.
                                        e.getWhoClicked().getInventory().setItem(i, null);
                                    } else {
                                        item.setAmount(item.getAmount() - toRemoveAmount);
                                    }
                                    amountToAdd -= toRemoveAmount;
                                    // Stops as soon as the requested amount has been taken,
                                    // leaving later matching slots untouched.
                                    if (amountToAdd <= 0) break;
                                }
                            }
                        }
                        ((Player) e.getWhoClicked()).updateInventory();
                    }
                }
            }
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent e) {
        if (viewingInventories.containsKey(e.getInventory())) {
            viewingInventories.remove(e.getInventory());
        }
    }


    /**
     * Not an event handler: the plugin has to call this when it shuts down. Each spawner is saved
     * with its location, optional upgradeID, optional island UUID, stackedAmount and type name.
     * Stacked mobs and items are then removed from the world, since their counts are not saved.
     */
    public void onDisable() {
        File spawnerFile = new File(plugin.getDataFolder().getAbsolutePath() + "/spawners.json");
        // The file is created up front when missing, and a failure to create it is only printed.
        if (!spawnerFile.exists()) {
            try {
                spawnerFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            ArrayList<HashMap<String, Object>> values = new ArrayList<>();
            for (StackedMobSpawner spawner : spawners.values()) {
                HashMap<String, Object> value = new HashMap<>();
                value.put("location", spawner.block.getLocation().serialize());

                if (spawner.currentUpgrade != null) {
                    value.put("upgradeID", spawner.currentUpgrade.upgradeID);
                }

                if (spawner.island != null) {
                    value.put("island", spawner.island.toString());
                }

                // The count is written as an int, and Gson reads it back as a Double, which the
                // constructor's cast expects.
                value.put("stackedAmount", spawner.stackedAmount);
                value.put("type", spawner.type.toString());
                values.add(value);
            }
            // FileWriter without append replaces the whole file, so spawners no longer tracked
            // disappear from it.
            FileWriter writer = new FileWriter(plugin.getDataFolder().getAbsolutePath() + "/spawners.json");
            Main.gson.toJson(values, writer);
            writer.flush();
            writer.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // Removing stacked mobs and items here prevents untracked leftovers: after a restart
        // nothing would hold their counts.
        stackedMobs.keySet().forEach(mob -> {
            mob.remove();
        });

        stackedItems.keySet().forEach(item -> {
            item.remove();
        });
    }

    /**
     * Upgrade config per entity type. A type missing here has no upgrades, and its spawners carry
     * no UPGRADE_ID.
     */
    static HashMap<EntityType, SpawnerStackableType> spawnerStackableTypes = new HashMap<>();
    /**
     * Template cloned by GetSpawner. It stays null until spawnerupgrades.json loads.
     */
    static ItemStack baseSpawnerStack;
    static String upgradeLoreBought;
    static String upgradeLoreLocked;

    /**
     * Size and title of the upgrade menu. The title is also how the click and drag handlers
     * recognise that menu.
     */
    int inventorySize = 0;
    String inventoryTitle = "";

    /**
     * Title of the add/remove menu, compared ignoring case in the click and drag handlers.
     */
    public String addRemoveSpawnerTitle = ChatColor.GREEN + "Add " + ChatColor.WHITE + ": " + ChatColor.RED + "Remove " + ChatColor.DARK_GRAY + "Spawners";

    ItemStack fillItem = null;

    /**
     * Colour-translated messages from the Messages section, keyed by name.
     */
    static HashMap<String, String> messages = new HashMap<>();

    /**
     * A missing key falls back to the key itself, so an unconfigured message shows as its name,
     * e.g. "Not_Enough_Money".
     */
    public static String GetMessage(String key) {
        return messages.containsKey(key) ? messages.get(key) : key;
    }


    /**
     * Loot tables per entity type, built from the loottables folder when the handler is created.
     */
    public static HashMap<EntityType, MobLootTable> lootTables = new HashMap<>();
    static Random random = new Random();

    /**
     * Builds a spawner item from the template. {type} and {mob} become the entity name, and {drop}
     * and {upgrade} come from the chosen upgrade. The type is written to NBT as SPAWN_TYPE, plus
     * UPGRADE_ID when the type has upgrades. For such a type, upgradeID must match one of its
     * upgrades ignoring case, or findAny().get() throws.
     */
    public static ItemStack GetSpawner(EntityType type, int amount, String upgradeID) {
        ItemStack stack = baseSpawnerStack.clone();

        ItemMeta meta = stack.getItemMeta();
        // The amount goes on the clone and may exceed 64, for example when a whole stack is
        // withdrawn.
        stack.setAmount(amount);

        // A null spawnerType means the type has no upgrade config, so no upgrade is looked up and
        // none is stored.
        SpawnerStackableType spawnerType = spawnerStackableTypes.containsKey(type) ? spawnerStackableTypes.get(type) : null;
        SpawnerStackableType.SpawnerUpgrade upgrade = spawnerType == null ? null : spawnerType.spawnerUpgrades.stream().filter(candidate -> candidate.upgradeID.equalsIgnoreCase(upgradeID)).findAny().get();

        meta.setDisplayName(meta.getDisplayName().replaceAll("\\{type}", type.getName()));
        ArrayList<String> newLore = new ArrayList<>();
        List<String> oldLore = meta.getLore();

        for (int i = 0; i < oldLore.size(); i++) {
            // Lines about drops and upgrades only apply to types that have upgrades
            if (spawnerType == null && (oldLore.get(i).contains("{drop}") || oldLore.get(i).contains("{upgrade}"))) continue;

            // The {mob} replacement runs on every kept line, whether or not the type has upgrades.
            String currentLore = oldLore.get(i).replaceAll("\\{mob}", type.getName());

            if (upgrade != null) {
                currentLore = currentLore.replaceAll("\\{drop}", upgrade.dropItem.getItemMeta().getDisplayName()).replaceAll("\\{upgrade}", upgrade.name);
            }

            newLore.add(currentLore);
        }

        meta.setLore(newLore);

        stack.setItemMeta(meta);
        // Custom tags are edited on an NMS copy. The existing tag is reused so the name and lore
        // set above stay in it, and a new Bukkit copy is returned.
        net.minecraft.server.v1_8_R3.ItemStack nmsStack = CraftItemStack.asNMSCopy(stack);
        NBTTagCompound nbt = nmsStack.hasTag() ? nmsStack.getTag() : new NBTTagCompound();

        // The enum constant name, e.g. "ZOMBIE", is stored so that EntityType.valueOf in the place
        // and deposit handlers can read it back.
        nbt.setString("SPAWN_TYPE", type.toString());

        if (spawnerType != null) {
            // The ID is stored exactly as passed by the caller.
            nbt.setString("UPGRADE_ID", upgradeID);
        }

        nmsStack.setTag(nbt);
        return CraftItemStack.asBukkitCopy(nmsStack);
    }

    /**
     * Breaking a tracked spawner takes one spawner off the stack instead of destroying the block.
     * Example: a stack of 3 becomes 2, and the player gets one spawner item.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void blockBreakEvent(BlockBreakEvent e) {
        if (e.isCancelled()) return;

        Block block = e.getBlock();
        if (block == null || block.getType() != Material.MOB_SPAWNER || !spawners.containsKey(block)) return;


        StackedMobSpawner spawner = spawners.get(block);
        spawner.stackedAmount--;
        // Cancelling keeps the block in place and stops the normal break result.
        e.setCancelled(true);

        if (spawner.stackedAmount <= 0) {
            spawner.remove();
        } else {
            spawner.UpdateText();
        }

        // The item goes to the player's inventory, and anything that does not fit drops at their
        // feet.
        e.getPlayer().getInventory().addItem(GetSpawner(spawner.type, 1, spawner.currentUpgrade != null ? spawner.currentUpgrade.upgradeID : null)).forEach((index, leftover) -> {
            e.getPlayer().getWorld().dropItemNaturally(e.getPlayer().getLocation(), leftover);
        });

    }

    /**
     * The type comes from the item's SPAWN_TYPE tag, or else from the placed block. The upgrade
     * comes from UPGRADE_ID, or else the type's first upgrade. Then nearby blocks are searched for
     * a tracked spawner: a matching one absorbs the placement, a non-matching one blocks it, and
     * with none a new stack of 1 is started.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void blockPlaceEvent(BlockPlaceEvent e) {
        if (e.isCancelled()) return;

        ItemStack spawnerItem = e.getItemInHand();
        if (spawnerItem == null || spawnerItem.getType() != Material.MOB_SPAWNER) return;

        net.minecraft.server.v1_8_R3.ItemStack nmsStack = CraftItemStack.asNMSCopy(spawnerItem);
        NBTTagCompound nbt = nmsStack.hasTag() ? nmsStack.getTag() : new NBTTagCompound();

        CreatureSpawner spawner = (CreatureSpawner) e.getBlockPlaced().getState();

        EntityType type = spawner.getSpawnedType();

        if (nbt.hasKey("SPAWN_TYPE")) {
            type = EntityType.valueOf(nbt.getString("SPAWN_TYPE"));
            // The tagged type replaces whatever type the placed block's state reported.
            spawner.setSpawnedType(type);
        }

        SpawnerStackableType.SpawnerUpgrade defaultUpgrade = null;
        SpawnerStackableType spawnerType = spawnerStackableTypes.containsKey(type) ? spawnerStackableTypes.get(type) : null;

        if (nbt.hasKey("UPGRADE_ID")) {
            String upgradeID = nbt.getString("UPGRADE_ID");

            // A tagged UPGRADE_ID depends on the type still having upgrade config that contains
            // this ID.
            defaultUpgrade = spawnerType.spawnerUpgrades.stream().filter(candidate -> candidate.upgradeID.equalsIgnoreCase(upgradeID)).findAny().get();
        } else if (spawnerType != null) {
            // Index 0 is the first upgrade listed in the config file, which becomes the default
            // for untagged items.
            defaultUpgrade = spawnerType.spawnerUpgrades.get(0);
        }


        // One placement adds one spawner, however many are in the held stack.
        int stackCount = 1;

        Location location = e.getBlockPlaced().getLocation();
        StackedMobSpawner foundSpawner = null;
        StackedMobSpawner lastGoThrough = null;

        // Offsets run from -testArea to testArea-1, so with testArea 2 they are -2, -1, 0, 1 on
        // each axis. In each x,y column only the first tracked spawner along z is checked, and the
        // outer loops stop once a match is found.
        for (int x = -testArea; x < testArea && foundSpawner == null; x++) {
            for (int y = -testArea; y < testArea && foundSpawner == null; y++) {
                for (int z = -testArea; z < testArea; z++) {
                    if (x == 0 && y == 0 && z == 0) continue;
                    Block block = location.clone().add(x, y, z).getBlock();

                    if (block == null || block.getType() != Material.MOB_SPAWNER) continue;
                    if (!spawners.containsKey(block)) continue;

                    StackedMobSpawner existing = spawners.get(block);

                    // Matches when types are equal and either both have no upgrade or the upgrades
                    // are equal. A tracked spawner that does not match is remembered in
                    // lastGoThrough.
                    if (existing.type.equals(type) && ((existing.currentUpgrade == null && defaultUpgrade == null) || (existing.currentUpgrade != null && existing.currentUpgrade.equals(defaultUpgrade)))) {
                        foundSpawner = spawners.get(block);
                    }
                    lastGoThrough = spawners.get(block);
                    break;
                }
            }
        }


        if (foundSpawner != null) {
            foundSpawner.stackedAmount += stackCount;
            foundSpawner.UpdateText();

            // The event is not cancelled, so the held item is used up, but the placed block is
            // turned to air and the spawner lives on only as one more in the nearby stack.
            e.getBlockPlaced().setType(Material.AIR);
        } else {
            if (lastGoThrough != null) {
                // A non-matching tracked spawner nearby blocks the placement entirely.
                e.setCancelled(true);

                // The level message is used when the nearby stack has the same type but carries an
                // upgrade; otherwise the type message is used.
                if (lastGoThrough.type.equals(type) && lastGoThrough.currentUpgrade != null) {
                    e.getPlayer().sendMessage(GetMessage("Cant_Place_Message_Level").replaceAll("\\{upgrade}", defaultUpgrade.name).replaceAll("\\{nearbyLevel}", lastGoThrough.currentUpgrade.name));
                } else {
                    e.getPlayer().sendMessage(GetMessage("Cant_Place_Message_Type").replaceAll("\\{type}", type.getName()).replaceAll("\\{nearbyType}", lastGoThrough.type.getName()));
                }
                return;
            } else {
                // With no tracked spawner nearby, the placed block starts a new stack of 1 under
                // its own block.
                StackedMobSpawner mobSpawner = new StackedMobSpawner(e.getBlockPlaced());
                mobSpawner.type = type;
                mobSpawner.currentUpgrade = defaultUpgrade;

                mobSpawner.stackedAmount = stackCount;

                spawners.put(e.getBlockPlaced(), mobSpawner);
                mobSpawner.UpdateText();
            }
        }
    }

    /**
     * Bound for the placement search; the scan covers offsets -testArea through testArea-1 on each
     * axis.
     */
    public int testArea = 2;

    /**
     * When true, onSpawnEntity lets the next non-custom creature spawn through unstacked and
     * resets the flag.
     */
    public static boolean isNow = false;

    /**
     * Damage to a stacked mob is cancelled, and stack members are removed instead. Void damage,
     * falls over 7 blocks, lava and fire kill the whole stack; any other cause kills one. Stacked
     * dropped items are only protected from fire and lava.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void entityDamage(EntityDamageEvent e) {
        if (e.isCancelled()) return;

        if (stackedMobs.containsKey(e.getEntity())) {
            e.setCancelled(true);
            StackedMob mob = stackedMobs.get(e.getEntity());

            // Falls of 7 blocks or less go on to the single-kill path below.
            if (e.getCause() == EntityDamageEvent.DamageCause.VOID || (e.getCause() == EntityDamageEvent.DamageCause.FALL && e.getEntity().getFallDistance() > 7.0f)) {

                mob.killAll(e.getCause(), true, true, null);

                return;
            } else if (e.getCause() == EntityDamageEvent.DamageCause.LAVA || e.getCause() == EntityDamageEvent.DamageCause.FIRE || e.getCause() == EntityDamageEvent.DamageCause.FIRE_TICK) {
                mob.killAll(e.getCause(), true, true, null);

                return;
            }

            // A killer is passed only for direct melee by a player; other causes, including
            // projectiles, pass null.
            mob.killOne(e.getCause(), true, true, (e.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK && e instanceof EntityDamageByEntityEvent &&
                    ((EntityDamageByEntityEvent) e).getDamager().getType() == EntityType.PLAYER) ? (Player) ((EntityDamageByEntityEvent) e).getDamager() : null);

            // Melee kills by players are also reported to the upgradeable-items handler together
            // with the mob.
            if (e.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK && e instanceof EntityDamageByEntityEvent && ((EntityDamageByEntityEvent) e).getDamager().getType() == EntityType.PLAYER) {
                UpgradeableHandler.playerKillMobWithUpgradeable((Player) ((EntityDamageByEntityEvent) e).getDamager(), mob);
            }

            // Once the count reaches zero or less the mob is removed; otherwise its name is
            // redrawn from the {amount} template.
            if (mob.stackedAmount <= 0) {
                mob.remove(true);
            } else {
                mob.entity.setCustomName(mob.name.replaceAll("\\{amount}", "" + mob.stackedAmount));
            }
        } else if (e.getEntityType() == EntityType.DROPPED_ITEM && stackedItems.containsKey(e.getEntity())) {
            // Fire and lava damage is cancelled so that a large tracked pile does not burn away.
            if (e.getCause() == EntityDamageEvent.DamageCause.FIRE || e.getCause() == EntityDamageEvent.DamageCause.FIRE_TICK || e.getCause() == EntityDamageEvent.DamageCause.LAVA) {
                e.setCancelled(true);
            }
        }
    }


    /**
     * Stacked mobs keyed by their living entity. Entries are added by spawnStackedEntity.
     */
    public static HashMap<LivingEntity, StackedMob> stackedMobs = new HashMap<>();
    /**
     * Tracked spawner stacks keyed by the block they occupy.
     */
    public static HashMap<Block, StackedMobSpawner> spawners = new HashMap<>();

    /**
     * Runs first (LOWEST). Spawns for any reason other than spawner, custom or spawn egg are
     * cancelled, silverfish excepted. Spawner spawns are cancelled too unless they are silverfish.
     * What survives is custom spawns, spawn-egg spawns and silverfish.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onCreatureSpawn(CreatureSpawnEvent e) {
        if (e.getSpawnReason() == CreatureSpawnEvent.SpawnReason.SPAWNER || e.getSpawnReason() == CreatureSpawnEvent.SpawnReason.CUSTOM || e.getSpawnReason() == CreatureSpawnEvent.SpawnReason.SPAWNER_EGG || e.getEntityType() == EntityType.SILVERFISH) {
        } else {
            e.setCancelled(true);
            return;
        }

        if (e.getEntityType() != EntityType.SILVERFISH && e.getSpawnReason() == CreatureSpawnEvent.SpawnReason.SPAWNER) {
            e.setCancelled(true);
        }
    }

    /**
     * A despawned item is forgotten so the map does not keep an entity that is gone.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onItemHopper(ItemDespawnEvent e) {
        if (e.isCancelled()) return;

        if (stackedItems.containsKey(e.getEntity())) {
            stackedItems.remove(e.getEntity());
        }
    }

    /**
     * Vanilla merging is blocked whenever a tracked item takes part, so amounts change only
     * through onEntitySpawn.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onItemMergeEvent(ItemMergeEvent e) {
        if (e.isCancelled()) return;

        if (stackedItems.containsKey(e.getEntity()) || stackedItems.containsKey(e.getTarget())) {
            e.setCancelled(true);
        }
    }

    /**
     * Runs after onCreatureSpawn and skips anything it cancelled. A surviving non-custom creature
     * spawn is replaced by adding 1 to a nearby stack or starting a new one. World.spawnEntity
     * fires its own spawn event with reason CUSTOM, which this check lets through, so the handler
     * does not call itself again.
     */
    @EventHandler
    public void onSpawnEntity(CreatureSpawnEvent e) {
        if (e.isCancelled()) return;

        if (e.getEntityType() != EntityType.PLAYER && e.getEntity() instanceof CraftCreature && e.getSpawnReason() != CreatureSpawnEvent.SpawnReason.CUSTOM) {
            if (isNow) {
                isNow = false;
                return;
            }

            e.setCancelled(true);

            // The name template is the creature's custom name, or a gold "{amount}x " followed by
            // the entity name. Stacks are later matched by this template.
            spawnStackedEntity(e.getEntity().getLocation(), e.getEntityType(), e.getEntity().getCustomName() == null ? ChatColor.GOLD + "{amount}x " + ChatColor.WHITE + e.getEntity().getName() : e.getEntity().getCustomName(), 1, null);
        }
    }

    /**
     * Adds spawnAmount to the first tracked mob within 10 blocks whose name template matches
     * ignoring case. Only names are compared, not entity types. Otherwise a new entity is spawned,
     * named, stripped of AI and registered. customDropItem is kept only when a new mob is created.
     */
    public static void spawnStackedEntity(Location location, EntityType type, String displayName, int spawnAmount, ItemStack customDropItem) {
        Collection<Entity> entityList = location.getWorld().getNearbyEntities(location, 10, 10, 10);

        boolean foundAnyEntity = false;
        for (Entity entity : entityList) {

            // Only living entities already in stackedMobs can take the new count.
            if (!(entity instanceof LivingEntity) || !stackedMobs.containsKey(entity)) continue;

            StackedMob mob = stackedMobs.get(entity);

            if (mob.name.equalsIgnoreCase(displayName)) {
                mob.stackedAmount += spawnAmount;
                mob.entity.setCustomName(mob.name.replaceAll("\\{amount}", "" + mob.stackedAmount));
                foundAnyEntity = true;
                break;
            }
        }

        if (!foundAnyEntity) {

            StackedMob mob = new StackedMob();
            // The type must be a living entity, or the cast throws.
            mob.entity = (LivingEntity) location.getWorld().spawnEntity(location, type);
            mob.stackedAmount = spawnAmount;
            mob.name = displayName;
            mob.entity.setCustomName(mob.name.replaceAll("\\{amount}", "" + mob.stackedAmount));
            mob.entity.setCustomNameVisible(true);

            mob.toDropItem = customDropItem;

            // AI is removed before the mob is registered, so a tracked mob never carries its
            // normal AI.
            overrideBehavior(mob.entity);
            stackedMobs.put(mob.entity, mob);
        }
    }

    /**
     * The entity's NMS handle must be an EntityCreature, or the cast throws before the reflection
     * runs.
     */
    static void overrideBehavior(LivingEntity entity) {
        EntityCreature creature = (EntityCreature) (EntityInsentient) ((CraftEntity) entity).getHandle();

        // Empty the goal and target selector lists so the stacked mob has no AI
        try {
            // These fields are looked up by name on the server's PathfinderGoalSelector class. If
            // either is absent, the exception is printed and the mob is still registered.
            Field bField = PathfinderGoalSelector.class.getDeclaredField("b");
            bField.setAccessible(true);
            Field cField = PathfinderGoalSelector.class.getDeclaredField("c");
            cField.setAccessible(true);
            bField.set(creature.goalSelector, new ArrayList<>());
            bField.set(creature.targetSelector, new ArrayList<>());
            cField.set(creature.goalSelector, new ArrayList<>());
            cField.set(creature.targetSelector, new ArrayList<>());
        } catch (Exception exc) {
            exc.printStackTrace();
        }

    }
}
