/*
 * Runs two extra worlds, an end realm and a miner realm, and the player-built portals that lead to
 * them. In the end realm, a schematic-shaped exit portal is built and torn down block by block on
 * a repeating countdown, and players near it while it is open are sent to the overworld. Placing a
 * portal item opens a confirm menu. Confirming builds a portal schematic one block per tick around
 * an invisible armor stand, and walking into that stand teleports the player. In the miner realm,
 * registered ore spots turn to bedrock when mined and come back on a delayed task. State kept in
 * three JSON files is loaded in the constructor and written back in onDisable.
 */
package com.obrozo.endrealmplugin;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import com.gmail.filoghost.holographicdisplays.api.line.TextLine;
import com.obrozo.harvesterplugin.HarvesterHandler;
import com.obrozo.items.ItemData;
import com.obrozo.levelskipitems.LevelSkipHandler;
import com.obrozo.main.Main;
import com.obrozo.pets.PetsHandler;
import com.obrozo.upgradeableitems.UpgradableAttribute;
import com.obrozo.upgradeableitems.UpgradeableHandler;
import com.obrozo.warzoneblock.WarzoneHandler;
import com.sk89q.worldedit.CuboidClipboard;
import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.blocks.BaseBlock;
import com.sk89q.worldedit.bukkit.BukkitWorld;
import com.sk89q.worldedit.data.DataException;
import com.sk89q.worldedit.schematic.SchematicFormat;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;

import eltalor.ae.api.EnchantApplyEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPortalEnterEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitTask;

/**
 * Registers itself both as the event listener and as the executor of the giveportal command, so
 * every handler below and onCommand share the same maps, lists and task ids.
 */
public class EndRealmHandler implements Listener, CommandExecutor {

    public Main plugin;
    public EndRealmHandler(Main instance)
    {
        plugin = instance;
        // While the static File fields are still null, File(null, name) gives a path of just the
        // name, so these schematics are resolved against the server's working directory.
        portalFile = new File(portalFile,"portal.schematic");
        minerFile = new File(minerFile,"minerportal.schematic");
        endPortalFile = new File(endPortalFile,"endportal.schematic");
        plugin.getCommand("giveportal").setExecutor(this);
        // Both worlds are looked up by name once, so they must already be loaded when the handler
        // is built.
        endRealm = Bukkit.getWorld("endrealm");
        minerRealm = Bukkit.getWorld("minerrealm");
        Bukkit.getPluginManager().registerEvents(this, plugin);
        // Gson reads untyped JSON numbers as Double, which is why the loaders below cast through
        // double. A missing file throws FileNotFoundException, an IOException, so on a first run
        // loading is skipped and the maps start empty.
        try (FileReader reader = new FileReader(plugin.getDataFolder().getAbsolutePath() + "/portals.json")) {
            ArrayList<Map<String, Object>> datas = Main.gson.fromJson(reader, new ArrayList<Map<String, Object>>().getClass());
            if(datas != null) datas.forEach(data -> {
                Portal po = new Portal(data);
                // Each portal is indexed twice: by its armor stand UUID for interaction and
                // walking, and by each of its blocks so breaks can be refused and overlaps
                // detected.
                portals.put(po.armorStandUUID, po);
                po.blocks.forEach(block -> {
                    portalBlocks.put(block, po);
                });
            });
        } catch (IOException e) {

        }
        // Fixed centre of the end realm exit portal; the schematic is laid out around it and
        // onEntityMove uses it for the 2-block teleport radius.
        portalLocation = new Location(endRealm,106,43,109);
        // The hologram sits one block above the portal block, centred on it; its second line is
        // rewritten every second by the countdown task below.
        hologram = HologramsAPI.createHologram(plugin, portalLocation.clone().add(0.5, 1, 0.5));
        hologram.appendTextLine(ChatColor.GOLD + "The portal to the overworld will spawn here");
        spawnLine = hologram.appendTextLine("");
        // Clears end portal blocks left over from a previous run, one per tick, before the first
        // open cycle.
        remove();
        try (FileReader reader = new FileReader(plugin.getDataFolder().getAbsolutePath() + "/lastRealmVisit.json")) {
            Map<String, Object> datas = Main.gson.fromJson(reader, new HashMap<String, Object>().getClass());
            if(datas != null) datas.forEach((uuid, value) -> {
                // Visit times are epoch milliseconds written as longs but read back as Double,
                // hence the double-then-long cast.
                lastMineVisits.put(UUID.fromString(uuid), (long)(double)((double)value));
            });
        } catch (IOException e) {

        }
        try (FileReader reader = new FileReader(plugin.getDataFolder().getAbsolutePath() + "/minerRealmBlocks.json")) {
            ArrayList<Map<String, Object>> datas = Main.gson.fromJson(reader, new ArrayList<Map<String, Object>>().getClass());
            if(datas != null) datas.forEach(data -> {
                Location loc = new Location(minerRealm,(double)data.get("x"), (double)data.get("y"), (double)data.get("z"));
                // Entries without an id count as island upgrade shard spots, id 0.
                int id = data.containsKey("id") ? (int)(double)data.get("id") : 0;
                // The id chooses the list and the material the spot regrows as: 0 redstone, 1
                // quartz, 2 coal. Any other id is only turned to bedrock and is not tracked.
                if(id == 0)
                {
                    islandUpgradeShardBlocks.add(loc);
                    placeBlockTimer(loc, Material.REDSTONE_BLOCK);
                }
                else if(id == 1)
                {
                    warzoneBlockBlocks.add(loc);
                    placeBlockTimer(loc, Material.QUARTZ_BLOCK);
                }
                else if(id == 2)
                {
                    witherSkullBlocks.add(loc);
                    placeBlockTimer(loc, Material.COAL_BLOCK);
                }
                // Every loaded spot starts as bedrock until its timer restores the ore block, so a
                // restart makes every spot wait the full delay again.
                loc.getBlock().setType(Material.BEDROCK);
            });
        } catch (IOException e) {

        }
        // Precomputes the end portal layout. Each non-air schematic block is keyed by the world
        // block it will occupy, centred on portalLocation in x and z and built upward from it. For
        // a schematic 5 wide, widthH is 2, so x 0..4 maps to offsets -2..2.
        Vector v = new Vector(portalLocation.getBlockX(), portalLocation.getBlockY(), portalLocation.getBlockZ());
        EditSession editSession = WorldEdit.getInstance().getEditSessionFactory().getEditSession(new BukkitWorld(portalLocation.getWorld()), WorldEdit.getInstance().getConfiguration().maxChangeLimit);
        SchematicFormat format = SchematicFormat.getFormat(endPortalFile);
        willBePlacedBlocks = new HashMap<Block, BaseBlock>();
        boolean foundWillBePlacedError = false;
        try {
            CuboidClipboard cc = format.load(endPortalFile);
            World world = endRealm;
            int widthH = cc.getWidth() / 2;
            int lengthH = cc.getLength() / 2;
            for(int x = 0;x<cc.getWidth();x++) {
                for(int y = 0;y<cc.getHeight();y++) {
                    for(int z = 0;z<cc.getLength();z++) {
                        BaseBlock b = cc.getBlock(new Vector(x,y,z));
                        if(b == null || b.getType() == Material.AIR.getId()) continue;
                        Block block = world.getBlockAt(v.getBlockX() + x - widthH, v.getBlockY() + y, v.getBlockZ() + z - lengthH);
                        willBePlacedBlocks.put(block, b);
                    }
                }
            }
        }catch(IOException | DataException e) {
            e.printStackTrace();
        }
        // Field initializers run before the constructor body, so the cooldown constants are
        // already set here.
        ticksTillPortalToggle = PORTAL_OPEN_COOLDOWN_SECONDS;
        // Runs every 20 ticks, so each decrement is about one second and the hologram shows a
        // count of seconds.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, () -> {
            ticksTillPortalToggle--;
            if(ticksTillPortalToggle <= 0)
            {
                // The next wait is chosen before the flip. A closing portal then stays shut for
                // 600 runs, and an opening one stays open for 60. From the start value of 600, the
                // portal opens after 600 runs, closes 60 runs later, and the cycle repeats.
                ticksTillPortalToggle = isPortalOpen ? PORTAL_OPEN_COOLDOWN_SECONDS : PORTAL_CLOSE_COOLDOWN_SECONDS;
                isPortalOpen = !isPortalOpen;
                if(isPortalOpen)
                {
                    this.openPortal();
                }
                else
                {
                    this.closePortal();
                }
                endRealm.getPlayers().forEach(player -> {
                    player.sendMessage(ChatColor.RED + "The portal to the overworld has been " + (isPortalOpen ? "opened" : "closed"));
                });
            }
            spawnLine.setText(ChatColor.AQUA + "The portal will " + (isPortalOpen ? "close" : "open") + " in " + ticksTillPortalToggle);
        },20,20);
    }
    /**
     * End portal layout shared by openPortal and closePortal; filled in the constructor.
     */
    HashMap<Block, BaseBlock> willBePlacedBlocks = new HashMap<>();
    public int ticksTillPortalToggle;
    public final int PORTAL_OPEN_COOLDOWN_SECONDS = 60 * 10; // 10 minutes
    public final int PORTAL_CLOSE_COOLDOWN_SECONDS = 60;
    /**
     * Removes the end portal one random block per tick. A block is cleared only if its current
     * type id still equals the schematic's, so other blocks at those spots are left alone.
     */
    void closePortal()
    {
        isPortalOpen = false;
        ArrayList<Block> willBeDeletingBlocks = new ArrayList<Block>(willBePlacedBlocks.keySet());
        // The task id is stored before the first run one tick later, so the lambda can cancel
        // itself through the field once the list is empty.
        currBlockBreakTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, () -> {
            isPortalOpen = false;
            if(willBeDeletingBlocks.size() <= 0)
            {
                Bukkit.getScheduler().cancelTask(currBlockBreakTask);
            }
            else
            {
                final Block selectedBlock = willBeDeletingBlocks.get(random.nextInt(willBeDeletingBlocks.size()));
                willBeDeletingBlocks.remove(selectedBlock);
                if(selectedBlock.getType().getId() == willBePlacedBlocks.get(selectedBlock).getType()) {
                    selectedBlock.getWorld().playEffect(selectedBlock.getLocation(), Effect.STEP_SOUND, Material.STONE.getId());
                    selectedBlock.setType(Material.AIR);
                }
            }
        },1,1);
    }
    /**
     * Rebuilds the end portal one random block per tick, copying type and data from the schematic.
     * A block is set only where the current block is in breakList, so solid blocks in the way keep
     * their place.
     */
    void openPortal()
    {
        isPortalOpen = true;
        ArrayList<Block> possibleBlocks = new ArrayList<Block>(willBePlacedBlocks.keySet());
        currBlockTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, () -> {
            if(possibleBlocks.size() <= 0)
            {
                Bukkit.getScheduler().cancelTask(currBlockTask);
            }
            else {
                final Block selectedBlock = possibleBlocks.get(random.nextInt(possibleBlocks.size()));
                possibleBlocks.remove(selectedBlock);
                if(selectedBlock == null || breakList.contains(selectedBlock.getType())) {
                    selectedBlock.getWorld().playEffect(selectedBlock.getLocation(), Effect.STEP_SOUND, Material.STONE.getId());
                    BaseBlock block = willBePlacedBlocks.get(selectedBlock);
                    selectedBlock.setType(Material.getMaterial(block.getType()));
                    selectedBlock.setData((byte) block.getData());
                }
            }
        },1,1);
    }
    /**
     * Same layout pass as the constructor, kept in a local map. A per-tick task then clears every
     * block whose type id matches the schematic, marking the portal closed on each run.
     */
    void remove()
    {
        Vector v = new Vector(portalLocation.getBlockX(), portalLocation.getBlockY(), portalLocation.getBlockZ());
        EditSession editSession = WorldEdit.getInstance().getEditSessionFactory().getEditSession(new BukkitWorld(portalLocation.getWorld()), WorldEdit.getInstance().getConfiguration().maxChangeLimit);
        SchematicFormat format = SchematicFormat.getFormat(endPortalFile);
        HashMap<Block, BaseBlock> willBePlacedBlocks = new HashMap<Block, BaseBlock>();
        boolean foundWillBePlacedError = false;
        try {
            CuboidClipboard cc = format.load(endPortalFile);
            World world = endRealm;
            int widthH = cc.getWidth() / 2;
            int lengthH = cc.getLength() / 2;
            for(int x = 0;x<cc.getWidth();x++) {
                for(int y = 0;y<cc.getHeight();y++) {
                    for(int z = 0;z<cc.getLength();z++) {
                        BaseBlock b = cc.getBlock(new Vector(x,y,z));
                        if(b == null || b.getType() == Material.AIR.getId()) continue;
                        Block block = world.getBlockAt(v.getBlockX() + x - widthH, v.getBlockY() + y, v.getBlockZ() + z - lengthH);
                        willBePlacedBlocks.put(block, b);
                    }
                }
            }
        }catch(IOException | DataException e) {
            e.printStackTrace();
        }
        ArrayList<Block> willBeDeletingBlocks = new ArrayList<Block>(willBePlacedBlocks.keySet());
        breakAll = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, () -> {
            isPortalOpen = false;
            if(willBeDeletingBlocks.size() <= 0)
            {
                Bukkit.getScheduler().cancelTask(breakAll);
            }
            else
            {
                final Block selectedBlock = willBeDeletingBlocks.get(random.nextInt(willBeDeletingBlocks.size()));
                willBeDeletingBlocks.remove(selectedBlock);
                if(selectedBlock.getType().getId() == willBePlacedBlocks.get(selectedBlock).getType()) {
                    selectedBlock.getWorld().playEffect(selectedBlock.getLocation(), Effect.STEP_SOUND, Material.STONE.getId());
                    selectedBlock.setType(Material.AIR);
                }
            }
        }, 1, 1);
    }

    /**
     * Read by the end realm teleport check and by the countdown; the build and clear paths set it
     * as well.
     */
    public boolean isPortalOpen = false;
    /**
     * Scheduler ids of the running clear and build tasks; each task reads its id from these fields
     * to cancel itself.
     */
    int breakAll;
    long nextTickTillNextPortal;
    int currBlockTask = 0;
    int currBlockBreakTask = 0;
    Location portalLocation;
    Hologram hologram;
    TextLine spawnLine;
    /**
     * Saves portals, last miner realm visits and miner realm spots into the same three files the
     * constructor reads, after deleting the hologram.
     */
    public void onDisable()
    {
        hologram.delete();
        // Each portal serialises itself to a map, the same map form its constructor reads back on
        // load.
        ArrayList<HashMap<String, Object>> hashMaps = new ArrayList<HashMap<String, Object>>();
        portals.values().forEach(portal -> hashMaps.add(portal.serialize()));
        File portalFile = new File(plugin.getDataFolder().getAbsolutePath() + "/portals.json");
        if(!portalFile.exists())
        {
            try {
                portalFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // FileWriter truncates the file, so each save replaces the whole content.
            FileWriter writer = new FileWriter(plugin.getDataFolder().getAbsolutePath() + "/portals.json");
            Main.gson.toJson(hashMaps, writer);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        File lastVisitFile = new File(plugin.getDataFolder().getAbsolutePath() + "/lastRealmVisit.json");
        if(!lastVisitFile.exists())
        {
            try {
                lastVisitFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // UUIDs become string keys; the long times come back as doubles on the next load.
            HashMap<String, Object> values = new HashMap<String, Object>();
            lastMineVisits.forEach((uuid, time) -> {
                values.put(uuid.toString(), time);
            });
            FileWriter writer = new FileWriter(plugin.getDataFolder().getAbsolutePath() + "/lastRealmVisit.json");
            Main.gson.toJson(values, writer);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        File minerRealmBlocks = new File(plugin.getDataFolder().getAbsolutePath() + "/minerRealmBlocks.json");
        if(!lastVisitFile.exists())
        {
            try {
                minerRealmBlocks.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // Each spot is written with the id codes the constructor switches on: 0 redstone, 1
            // quartz, 2 coal.
            ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
            islandUpgradeShardBlocks.forEach(location -> {
                HashMap<String, Object> da = new HashMap<String, Object>();
                da.put("id", 0);
                da.put("x", location.getX());
                da.put("y", location.getY());
                da.put("z", location.getZ());
                data.add(da);
            });
            warzoneBlockBlocks.forEach(location -> {
                HashMap<String, Object> da = new HashMap<String, Object>();
                da.put("id", 1);
                da.put("x", location.getX());
                da.put("y", location.getY());
                da.put("z", location.getZ());
                data.add(da);
            });
            witherSkullBlocks.forEach(location -> {
                HashMap<String, Object> da = new HashMap<String, Object>();
                da.put("id", 2);
                da.put("x", location.getX());
                da.put("y", location.getY());
                da.put("z", location.getZ());
                data.add(da);
            });
            FileWriter writer = new FileWriter(plugin.getDataFolder().getAbsolutePath() + "/minerRealmBlocks.json");
            Main.gson.toJson(data, writer);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Players who placed a portal item and have the confirm menu open, mapped to the location the
     * block would have gone.
     */
    HashMap<Player, Location> placingPortals = new HashMap<Player, Location>();
    /**
     * Player UUID to the epoch millisecond time of their last miner realm entry, used for the
     * 24-hour wait.
     */
    HashMap<UUID, Long> lastMineVisits = new HashMap<UUID, Long>();

    /**
     * Drops the player from per-session state. A player quitting inside the miner realm is moved
     * to the first world's spawn and loses the realm pickaxe before leaving.
     */
    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent e)
    {
        if(placingPortals.containsKey(e.getPlayer()))
        {
            placingPortals.remove(e.getPlayer());
        }
        if(executedPlayers.contains(e.getPlayer()))
        {
            executedPlayers.remove(e.getPlayer());
        }
        if(e.getPlayer().getLocation().getWorld().equals(minerRealm))
        {
            e.getPlayer().teleport(Bukkit.getWorlds().get(0).getSpawnLocation());
            removeMinerPickaxe(e.getPlayer());
        }
    }
    /**
     * Closing any inventory ends a pending placement, so a later click elsewhere cannot build.
     */
    @EventHandler
    public void onClose(InventoryCloseEvent e)
    {
        if(placingPortals.containsKey(e.getPlayer())) {
            placingPortals.remove(e.getPlayer());
        }
    }

    /**
     * Runs at HIGHEST priority and skips events that are already cancelled, so handlers at lower
     * priorities decide first.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onBlockPlace(BlockPlaceEvent e)
    {
        if(e.isCancelled()) return;
        // The altar item is recognised by full meta equality and the miner item by display name.
        // The real placement is cancelled and a one-slot confirm menu opens instead, with the
        // target location kept in placingPortals.
        if(e.getItemInHand() != null && e.getItemInHand().hasItemMeta() && (e.getItemInHand().getItemMeta().equals(portalItemStack.getItemMeta()) || isMinerRealmBlock(e.getItemInHand())))
        {
            boolean isEnd = e.getItemInHand().getItemMeta().equals(portalItemStack.getItemMeta());
            e.setCancelled(true);
            Inventory inv = Bukkit.createInventory(null, 9, "Place " + ((isEnd ? "altar realm" : "miner realm")) +  " portal?");
            ItemStack stack = new ItemStack(isEnd ? Material.ENDER_STONE : Material.REDSTONE_ORE, 1);
            ItemMeta meta = stack.getItemMeta();
            meta.setDisplayName(ChatColor.GREEN + "Place " + ((isEnd ? "Altar Realm" : "Miner Realm")) + " Portal");
            meta.setLore(Arrays.asList(new String[]{ChatColor.RED + "This portal will take some place", ChatColor.RED + "in your island, but", ChatColor.RED + "can be picked up anytime", "", ChatColor.GRAY + "Click to place"}));
            stack.setItemMeta(meta);
            // Slot 4 is the centre of the 9-slot row and is the only slot onInventoryInteract acts
            // on.
            inv.setItem(4, stack);
            e.getPlayer().openInventory(inv);
            placingPortals.put(e.getPlayer(), e.getBlockPlaced().getLocation());
        }
        // A permitted player placing a spawner in the end realm gets a silverfish spawner, the mob
        // whose deaths onDeath can turn into nether stars.
        if(e.getBlockPlaced().getType() == Material.MOB_SPAWNER && e.getPlayer().getWorld().equals(endRealm) && e.getPlayer().hasPermission("olympus.endrealm.placespawner"))
        {
            CreatureSpawner spawner = (CreatureSpawner)e.getBlockPlaced().getState();
            spawner.setSpawnedType(EntityType.SILVERFISH);
            e.getPlayer().sendMessage(ChatColor.GREEN + "Silverfish spawner has been created");
        }
        // With permission, placing one of the three ore blocks in the miner realm is cancelled and
        // only registers the spot. The block itself appears when placeBlockTimer fires.
        if(e.getBlockPlaced().getType() == Material.REDSTONE_BLOCK && e.getPlayer().getWorld().equals(minerRealm) && e.getPlayer().hasPermission("olympus.minerrealm.placespawner"))
        {
            e.setCancelled(true);
            e.getPlayer().sendMessage(ChatColor.GREEN + "Island upgrade shards block placed");
            islandUpgradeShardBlocks.add(e.getBlockPlaced().getLocation());
            placeBlockTimer(e.getBlockPlaced().getLocation(), Material.REDSTONE_BLOCK);
        }
        if(e.getBlockPlaced().getType() == Material.QUARTZ_BLOCK && e.getPlayer().getWorld().equals(minerRealm) && e.getPlayer().hasPermission("olympus.minerrealm.placespawner"))
        {
            e.setCancelled(true);
            e.getPlayer().sendMessage(ChatColor.GREEN + "Warzone block placed");
            warzoneBlockBlocks.add(e.getBlockPlaced().getLocation());
            placeBlockTimer(e.getBlockPlaced().getLocation(), Material.QUARTZ_BLOCK);
        }
        if(e.getBlockPlaced().getType() == Material.COAL_BLOCK && e.getPlayer().getWorld().equals(minerRealm) && e.getPlayer().hasPermission("olympus.minerrealm.placespawner"))
        {
            e.setCancelled(true);
            e.getPlayer().sendMessage(ChatColor.GREEN + "Wither skull block placed");
            witherSkullBlocks.add(e.getBlockPlaced().getLocation());
            placeBlockTimer(e.getBlockPlaced().getLocation(), Material.COAL_BLOCK);
        }
    }

    /**
     * Sets the material at loc after 3456000 / 8 = 432000 ticks, which is 6 hours at 20 ticks a
     * second, and removes the task from blockTasksToRun when it runs. The map lets onBlockBreak
     * cancel a pending restore when staff remove a spot.
     */
    void placeBlockTimer(Location loc, Material material)
    {
        blockTasksToRun.put(loc, Bukkit.getScheduler().runTaskLater(plugin, () -> {
            loc.getBlock().setType(material);
            if(blockTasksToRun.containsKey(loc)) blockTasksToRun.remove(loc);
        }, 3456000 / 8));
    }

    /**
     * Registered miner realm spots by kind. A location counts as minable only while it is in the
     * list that matches its current material.
     */
    ArrayList<Location> islandUpgradeShardBlocks = new ArrayList<Location>();
    ArrayList<Location> warzoneBlockBlocks = new ArrayList<Location>();
    ArrayList<Location> witherSkullBlocks = new ArrayList<Location>();
    HashMap<Location, BukkitTask> blockTasksToRun = new HashMap<Location, BukkitTask>();

    /**
     * Only deaths whose last damage was a direct melee hit by a player count. Silverfish in the
     * end realm killed with an upgradable sword of SwordID 2 drop only nether stars. The early
     * return for other upgradable swords also skips the pet callbacks; kills with any other held
     * item still notify each pet.
     */
    @EventHandler
    public void onDeath(EntityDeathEvent e)
    {
        if(e.getEntity().getLastDamageCause() != null && e.getEntity().getLastDamageCause().getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK && e.getEntity().getLastDamageCause() instanceof EntityDamageByEntityEvent && ((EntityDamageByEntityEvent)e.getEntity().getLastDamageCause()).getDamager() instanceof Player)
        {
            Player player = (Player)((EntityDamageByEntityEvent)e.getEntity().getLastDamageCause()).getDamager();
            ItemStack itemHolding = player.getItemInHand();
            if(UpgradeableHandler.IsUpgradable(itemHolding) && itemHolding.getType().name().contains("SWORD"))
            {
                HashMap<UpgradableAttribute, Integer> values = UpgradeableHandler.GetItemStats(itemHolding);
                int swordID = values.get(UpgradableAttribute.SwordID);
                if(swordID != 2) return;
                if(e.getEntityType() == EntityType.SILVERFISH && e.getEntity().getWorld().equals(endRealm)) {
                    int dropAmount = getNetherStarChange(player,values.get(UpgradableAttribute.Clear), values.get(UpgradableAttribute.Custom));
                    e.getDrops().clear();
                    e.getDrops().add(new ItemStack(Material.NETHER_STAR, dropAmount));
                }
            }
            PetsHandler.GetPlayerPets(player).forEach(pet -> pet.onEntityKillEvent(e));
        }
    }
    /**
     * Passes every enchant application on to each of the player's pets.
     */
    @EventHandler
    public void onEnchantEvent(EnchantApplyEvent e)
    {
        PetsHandler.GetPlayerPets(e.getPlayer()).forEach(pet -> pet.onEnchantApplyEvent(e));
    }
    /**
     * The order of checks matters. Staff who sneak with the remove permission unregister a miner
     * realm spot, and their break goes through. Every other break in the miner realm is cancelled,
     * with registered spots paying out instead. Portal blocks in any world are protected last.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onBlockBreak(BlockBreakEvent e)
    {
        if(e.isCancelled()) return;
        if(e.getBlock().getType() == Material.MOB_SPAWNER && e.getPlayer().getWorld().equals(endRealm))
        {
            if(e.getPlayer().hasPermission("olympus.endrealm.removespawner"))
            {
                e.getPlayer().sendMessage(ChatColor.GREEN + "The Silverfish spawner has been removed");
            }
        }
        if(e.getPlayer().getWorld().equals(minerRealm) && e.getPlayer().hasPermission("olympus.minerrealm.removespawner") && e.getPlayer().isSneaking())
        {
            if((e.getBlock().getType() == Material.REDSTONE_BLOCK && islandUpgradeShardBlocks.contains(e.getBlock().getLocation())) || (e.getBlock().getType() == Material.QUARTZ_BLOCK && warzoneBlockBlocks.contains(e.getBlock().getLocation())) || (e.getBlock().getType() == Material.COAL_BLOCK && witherSkullBlocks.contains(e.getBlock().getLocation())))
            {
                e.getPlayer().sendMessage(ChatColor.GREEN + "The warzone block has been removed");
                // Cancelling the restore task stops the removed spot from turning back into an ore
                // block six hours later.
                if(e.getBlock().getType() == Material.REDSTONE_BLOCK) islandUpgradeShardBlocks.remove(e.getBlock().getLocation());
                else if(e.getBlock().getType() == Material.QUARTZ_BLOCK) warzoneBlockBlocks.remove(e.getBlock().getLocation());
                else if(e.getBlock().getType() == Material.COAL_BLOCK) witherSkullBlocks.remove(e.getBlock().getLocation());
                if(blockTasksToRun.containsKey(e.getBlock().getLocation()))
                {
                    blockTasksToRun.get(e.getBlock().getLocation()).cancel();
                    blockTasksToRun.remove(e.getBlock().getLocation());
                }
            }
        }
        else if(e.getPlayer().getWorld().equals(minerRealm))
        {
            if(e.getBlock().getType() == Material.REDSTONE_BLOCK && islandUpgradeShardBlocks.contains(e.getBlock().getLocation()))
            {
                // The timer is started before the type changes so it captures the ore material;
                // swapping these lines would regrow bedrock.
                placeBlockTimer(e.getBlock().getLocation(), e.getBlock().getType());
                e.getBlock().setType(Material.BEDROCK);
                ItemStack stack = HarvesterHandler.islandUpgradeShard.clone();
                // nextInt(3) gives 0 to 2, so this drops 1 to 3 shards. The quartz branch drops 3
                // to 5, and the coal branch drops 1 to 2 skull items of data value 1.
                stack.setAmount(1 + random.nextInt(3));
                minerRealm.dropItem(e.getBlock().getLocation(), stack);
            }
            if(e.getBlock().getType() == Material.QUARTZ_BLOCK && warzoneBlockBlocks.contains(e.getBlock().getLocation()))
            {
                placeBlockTimer(e.getBlock().getLocation(), e.getBlock().getType());
                e.getBlock().setType(Material.BEDROCK);
                ItemStack stack = WarzoneHandler.warzoneShard.clone();
                stack.setAmount(3 + random.nextInt(3));
                minerRealm.dropItem(e.getBlock().getLocation(), stack);
            }
            if(e.getBlock().getType() == Material.COAL_BLOCK && witherSkullBlocks.contains(e.getBlock().getLocation()))
            {
                placeBlockTimer(e.getBlock().getLocation(), e.getBlock().getType());
                e.getBlock().setType(Material.BEDROCK);
                minerRealm.dropItem(e.getBlock().getLocation(), new ItemStack(Material.SKULL_ITEM, 1 + random.nextInt(2), (short)1));
            }
            // Every other break in the miner realm is cancelled as well, so its terrain never
            // changes.
            e.setCancelled(true);
        }
        // Breaking any portal block is refused; the pickup button in the armor stand menu is the
        // way to remove a portal.
        if(portalBlocks.containsKey(e.getBlock()))
        {
            e.setCancelled(true);
            e.getPlayer().sendMessage(ChatColor.RED + "Right click on portal to open options menu");
        }
    }

    @EventHandler
    public void onDamageEvent(EntityDamageByEntityEvent e)
    {
    }

    /**
     * Starts at 1 and multiplies by 1 + 0.2 times the held item's rarity ordinal, then by 1 + 0.2
     * times clear. It adds 1 on a coin flip and rounds. For ordinal 2 and clear 3: 1 × 1.4 × 1.6 =
     * 2.24, giving 2 stars, or 3.24 rounded to 3. An empty hand returns 1.
     */
    public static int getNetherStarChange(Player player, int clear, int custom)
    {
        ItemStack itemInHand = player.getItemInHand();
        if(itemInHand != null && itemInHand.getType() != Material.AIR) {
            float val = 1;
            Rarity rarity = ItemData.GetItemRarity(itemInHand);
            if (rarity != null)
                val *= (1.0 + (0.2 * (float) rarity.ordinal()));
            int level = clear;
            if (level != 0)
                val *= (1.0 + (level) * 0.2);
            if (random.nextInt(2) <= 0) val += 1;
            // nextInt(n) <= 0 means a result of 0, a 1 in n chance. That is 1 in 100000 with a
            // Godly item and 1 in 1000000 otherwise, including when rarity is null. The tier skip
            // item goes into the inventory, not the drops.
            if (random.nextInt(rarity == Rarity.Godly ? 100000 : 1000000) <= 0)
                player.getInventory().addItem(LevelSkipHandler.TIER_SKIP.itemStack.clone());
            return Math.round(val);
        }
        return 1;
    }

    /**
     * The only item in the portal edit menu, at slot 8; clicking it picks the portal up. Its name
     * is set in the static block.
     */
    static ItemStack pickUpPortalItem = new ItemStack(Material.BEDROCK, 1);

    /**
     * Right-clicking a portal armor stand opens a 9-slot edit menu bound to that portal through
     * openPortalInvs, and the stand's default interaction is cancelled.
     */
    @EventHandler
    public void onPlayerEntityInteract(PlayerInteractAtEntityEvent e)
    {
        if(e.getRightClicked() instanceof ArmorStand && portals.containsKey(e.getRightClicked().getUniqueId()))
        {
            Portal portal = portals.get(e.getRightClicked().getUniqueId());
            Inventory openInv = Bukkit.createInventory(null, 9, "Edit Altar Realm Portal");
            openInv.setItem(8, pickUpPortalItem);
            e.getPlayer().openInventory(openInv);
            openPortalInvs.put(openInv, portal);
            e.setCancelled(true);
        }
    }

    /**
     * Matches the miner portal item by display name alone, ignoring case; the stack passed in must
     * not be null.
     */
    boolean isMinerRealmBlock(ItemStack itemStack)
    {
        return itemStack.hasItemMeta() && itemStack.getItemMeta().hasDisplayName() && itemStack.getItemMeta().getDisplayName().equalsIgnoreCase(WarzoneHandler.minerPortalBlock.getItemMeta().getDisplayName());
    }

    /**
     * Handles the two menus this class opens. While a placement is pending, every click is denied.
     * A click on slot 4 of the top inventory builds, but only while the held item is still a
     * portal item; otherwise the pending placement is dropped.
     */
    @EventHandler
    public void onInventoryInteract(InventoryClickEvent e) {
        Player player = (Player) e.getWhoClicked();
        if (placingPortals.containsKey(player)) {
            e.setCancelled(true);
            e.setResult(Event.Result.DENY);
            if (player.getOpenInventory() != null && player.getOpenInventory().getTopInventory() != null && player.getItemInHand() != null && player.getItemInHand().hasItemMeta() && ((player.getItemInHand().getItemMeta().equals(portalItemStack.getItemMeta())) || isMinerRealmBlock(player.getItemInHand())))
            {
                boolean isEnd = player.getItemInHand().getItemMeta().equals(portalItemStack.getItemMeta());
                if (e.getClickedInventory() != null && e.getClickedInventory().equals(player.getOpenInventory().getTopInventory()) && e.getSlot() == 4) {
                    // buildPortalAt returns true when it refused to build, so the item is used up
                    // only on success. One item is taken from the held stack, and an emptied stack
                    // is cleared from the hand.
                    if (!buildPortalAt(player, placingPortals.get(player), isEnd)) {
                        ItemStack heldItem = player.getItemInHand();
                        heldItem.setAmount(heldItem.getAmount() - 1);
                        player.setItemInHand(heldItem.getAmount() <= 0 ? null : heldItem);
                    }
                    player.closeInventory();
                    placingPortals.remove(player);
                }
            }
            else
            {
                placingPortals.remove(player);
            }
            return;
        }
        // In the portal edit menu every click is denied. A plain pickup click on slot 8 gives back
        // the matching portal item and removes the portal.
        if (e.getWhoClicked().getOpenInventory() != null && e.getWhoClicked().getOpenInventory().getTopInventory() != null && openPortalInvs.containsKey(e.getWhoClicked().getOpenInventory().getTopInventory())) {
            e.setResult(Event.Result.DENY);
            e.setCancelled(true);
            if ((e.getAction() == InventoryAction.PICKUP_ALL || e.getAction() == InventoryAction.PICKUP_ONE) && e.getClickedInventory() != null && openPortalInvs.containsKey(e.getClickedInventory()) && e.getSlot() == 8) {
                Portal portal = openPortalInvs.get(e.getClickedInventory());
                // addItem returns the stacks that did not fit, so a non-empty map means a full
                // inventory and the portal stays in place.
                if (!e.getWhoClicked().getInventory().addItem(portal.isEnd ? portalItemStack.clone() : WarzoneHandler.minerPortalBlock.clone()).isEmpty()) {
                    e.getWhoClicked().sendMessage(ChatColor.RED + "You don't have enough space in your inventory to pickup this portal");
                    return;
                }
                openPortalInvs.remove(e.getClickedInventory());
                // A build task that is still running would keep adding blocks after the pickup, so
                // it is cancelled first.
                if (planned.containsKey(portal)) {
                    Bukkit.getScheduler().cancelTask(planned.remove(portal));
                }
                portal.blocks.forEach(block -> {
                    portalBlocks.remove(block);
                    // Blocks are removed from portalBlocks as they are broken, so the spots stop
                    // counting as portal blocks.
                    block.breakNaturally(null);
                });
                // The stand is found by UUID among the entities of the portal's world.
                Optional<Entity> stand = portal.portalLocation.getWorld().getEntities().stream().filter(entity -> entity.getUniqueId().equals(portal.armorStandUUID)).findAny();
                if (stand.isPresent()) {
                    stand.get().remove();
                }
                portals.remove(portal.armorStandUUID);
                e.getWhoClicked().closeInventory();
                e.getWhoClicked().sendMessage(ChatColor.GREEN + "Succesfully removed the altar realm portal!");
            }
        }
    }
    /**
     * Drags can move items across several slots, so they are denied in the edit menu too.
     */
    @EventHandler
    public void onInventoryDragEvent(InventoryDragEvent e)
    {
        if (e.getWhoClicked().getOpenInventory() != null && e.getWhoClicked().getOpenInventory().getTopInventory() != null && openPortalInvs.containsKey(e.getWhoClicked().getOpenInventory().getTopInventory())) {
            e.setResult(Event.Result.DENY);
            e.setCancelled(true);
        }
    }
    /**
     * Forgets an edit menu once it is closed, so openPortalInvs does not keep inventories that can
     * no longer be clicked.
     */
    @EventHandler
    public void onInventoryClose(InventoryCloseEvent e)
    {
        if(openPortalInvs.containsKey(e.getInventory()))
        {
            openPortalInvs.remove(e.getInventory());
        }
    }
    /**
     * Each open edit menu inventory mapped to the portal it edits; entries are removed on pickup
     * or on close.
     */
    HashMap<Inventory, Portal> openPortalInvs = new HashMap<Inventory, Portal>();
    /**
     * Any entity touching a portal block in the end realm is teleported to the first loaded
     * world's spawn.
     */
    @EventHandler
    public void onEntityPortalEnterEvent(EntityPortalEnterEvent e)
    {
        if(e.getEntity().getLocation().getWorld().equals(endRealm))
        {
            e.getEntity().teleport(Bukkit.getWorlds().get(0).getSpawnLocation());
        }
    }
    /**
     * Item drops are always refused in the miner realm.
     */
    @EventHandler
    public void onDropItem(PlayerDropItemEvent e)
    {
        if(e.getPlayer().getWorld().equals(minerRealm))
        {
            e.setCancelled(true);
        }
    }

    /**
     * Clears the first diamond pickaxe found in the inventory, whatever its name, plus one held on
     * the cursor, then resyncs the client's view. Only one inventory pickaxe is removed per call.
     */
    public void removeMinerPickaxe(Player player)
    {
        for (int i = 0; i < player.getInventory().getSize(); i++)
        {
            ItemStack content = player.getInventory().getItem(i);
            if(content != null && content.getType() == Material.DIAMOND_PICKAXE)
            {
                    player.getInventory().setItem(i, null);
                    break;
            }
        }
        if(player.getItemOnCursor() != null && player.getItemOnCursor().getType() == Material.DIAMOND_PICKAXE) {
            player.setItemOnCursor(null);
        }
        player.updateInventory();
    }

    /**
     * Players who have already triggered a portal and not yet stepped away from its stand; this
     * stops a teleport firing on every move event.
     */
    ArrayList<Player> executedPlayers = new ArrayList<Player>();
    static ItemStack minerRealmPickaxe;
    static Random random;

    /**
     * Movement is the sum of the absolute x, y and z changes. At 0.01 or less the event is
     * ignored, so turning the head alone does nothing. A step of 0.005 in x and 0.003 in z sums to
     * 0.008 and is skipped.
     */
    @EventHandler
    public void onEntityMove(PlayerMoveEvent e)
    {
        Location fromLoc = e.getFrom();
        Location toLoc = e.getTo();
        double distSqr = (
            Math.abs(fromLoc.getX() - toLoc.getX()) + 
            Math.abs(fromLoc.getY() - toLoc.getY()) +
            Math.abs(fromLoc.getZ() - toLoc.getZ()));
        if (distSqr <= 0.01f) {
            return;
        }
        // A portal triggers when its armor stand is within 0.5 blocks of the player on each axis.
        // executedPlayers makes it fire once until the player leaves that range.
        Optional<Entity> portalEntityOp = e.getPlayer().getNearbyEntities(0.5, 0.5, 0.5).stream().filter(entity -> entity.getType() == EntityType.ARMOR_STAND && portals.containsKey(entity.getUniqueId())).findAny();
        if(portalEntityOp.isPresent() && !executedPlayers.contains(e.getPlayer()))
        {
            // The player is marked before any checks, so a refusal message is also sent only once
            // per approach.
            executedPlayers.add(e.getPlayer());
            final ArmorStand portalEntity = (ArmorStand)portalEntityOp.get();
            Portal portal = portals.get(portalEntity.getUniqueId());
            if(!portal.isEnd)
            {
                // Any non-air stack in getContents blocks entry to the miner realm.
                boolean foundUnnaked = false;
                for (ItemStack stack: e.getPlayer().getInventory().getContents())
                {
                    if(!(stack == null || stack.getType() == Material.AIR))
                    {
                        foundUnnaked = true;
                        break;
                    }
                }
                if(foundUnnaked)
                {
                    e.getPlayer().sendMessage(ChatColor.RED + "Your inventory must be completely empty to visit the miner realm!");
                    return;
                }
                Date now = new Date();
                // 86400000 ms is 24 hours since the last entry. For a remaining diff of 3725000 ms
                // the message reads "1 hours 2 minutes 5 seconds".
                if(lastMineVisits.containsKey(e.getPlayer().getUniqueId()) && now.getTime() - lastMineVisits.get(e.getPlayer().getUniqueId()) < 86400000)
                {
                    Date then = new Date(lastMineVisits.get(e.getPlayer().getUniqueId()));
                    long diff = (then.getTime() + 86400000) - now.getTime();
                    System.out.println(diff);
                    long diffSeconds = diff / 1000 % 60;
                    long diffMinutes = diff / (60 * 1000) % 60;
                    long diffHours = diff / (60 * 60 * 1000);
                    String s = ChatColor.RED + "You must wait ";
                    if(diffHours > 0)
                    {
                        s += diffHours + " hours ";
                    }
                    if(diffMinutes > 0)
                    {
                        s += diffMinutes + " minutes ";
                    }
                    if(diffSeconds > 0)
                    {
                        s += diffSeconds + " seconds ";
                    }
                    s += "more to enter the miner realm";
                    e.getPlayer().sendMessage(s);
                    return;
                }
                if(lastMineVisits.containsKey(e.getPlayer().getUniqueId()))
                {
                    lastMineVisits.remove(e.getPlayer().getUniqueId());
                }
                // On entry the visit time is recorded and the realm pickaxe goes into slot 0. 6000
                // ticks (5 minutes) later, if the player is still online, they lose it and return
                // to where the triggering move began.
                e.getPlayer().teleport(minerRealm.getSpawnLocation());
                e.getPlayer().sendMessage(ChatColor.GREEN +"You have been teleported to the mining realm, you have 5 minutes till you get teleported back!");
                lastMineVisits.put(e.getPlayer().getUniqueId(), now.getTime());
                e.getPlayer().getInventory().setItem(0, minerRealmPickaxe.clone());
                Bukkit.getScheduler().runTaskLater(Main.Instance, () -> {
                    if(e.getPlayer() != null && e.getPlayer().isOnline())
                    {
                        removeMinerPickaxe(e.getPlayer());
                        e.getPlayer().teleport(e.getFrom());
                    }
                }, 20L * 60 * 5);
            }
            else
            {
                // Altar portals send the player to the end realm spawn with no conditions.
                e.getPlayer().teleport(endRealm.getSpawnLocation());
            }
        }
        else if(!portalEntityOp.isPresent() && executedPlayers.contains(e.getPlayer()))
        {
            executedPlayers.remove(e.getPlayer());
        }
        // Inside the end realm, standing within 2 blocks of the exit portal centre while it is
        // open sends the player to a fixed overworld point, facing yaw 90.
        if(e.getPlayer().getWorld().equals(endRealm)) {
            if (e.getPlayer().getLocation().distance(portalLocation) <= 2 && isPortalOpen) {
                e.getPlayer().teleport(new Location(Bukkit.getWorlds().get(0), -828, 112, 957, 90, 0));
            }
        }
    }

    /**
     * Returns true when nothing was built and false once a build task is scheduled. The schematic
     * is rotated to the player's facing, snapped to 90 degrees: yaw 130 gives round(1.44) × 90 =
     * 90, and yaw -100 gives -90. Any target block that is not air or already belongs to a portal
     * aborts with a message.
     */
    boolean buildPortalAt(Player player,Location location,boolean isEnd) {
        int angle = Math.round(player.getLocation().getYaw() / 90) * 90;
        Block startBlock = location.getBlock();
        startBlock.breakNaturally(null);
        Vector v = new Vector(location.getBlockX(),location.getBlockY(),location.getBlockZ());
        EditSession editSession = WorldEdit.getInstance().getEditSessionFactory().getEditSession(new BukkitWorld(location.getWorld()), WorldEdit.getInstance().getConfiguration().maxChangeLimit);
        SchematicFormat format = SchematicFormat.getFormat(isEnd ? portalFile : minerFile);
        HashMap<Block, BaseBlock> willBePlacedBlocks = new HashMap<Block, BaseBlock>();
        boolean foundWillBePlacedError = false;
        try {
            CuboidClipboard cc = format.load(isEnd ? portalFile : minerFile);
            cc.rotate2D(angle);
            World world = location.getWorld();
            int widthH = cc.getWidth() / 2;
            int lengthH = cc.getLength() / 2;
            for(int x = 0;x<cc.getWidth();x++) {
                for(int y = 0;y<cc.getHeight();y++) {
                    for(int z = 0;z<cc.getLength();z++) {
                        BaseBlock b = cc.getBlock(new Vector(x,y,z));
                        if(b == null || b.getType() == Material.AIR.getId()) continue;
                        Block block = world.getBlockAt(v.getBlockX() + x - widthH, v.getBlockY() + y, v.getBlockZ() + z - lengthH);
                        if(portalBlocks.containsKey(block) || block.getType() != Material.AIR) {
                            foundWillBePlacedError = true;
                            break;
                        }
                        willBePlacedBlocks.put(block, b);
                    }
                }
            }
        }catch(IOException | DataException e) {
            e.printStackTrace();
        }
        if(foundWillBePlacedError) {
            player.sendMessage(ChatColor.RED + "The location of this portal overlaps with other blocks!");
            return true;
        }
        ArrayList<Block> possibleBlocks = new ArrayList<Block>(willBePlacedBlocks.keySet());
        // Location.add changes location itself, so the Portal below stores the stand's position:
        // the block corner moved half a block along each axis.
        ArmorStand stand = (ArmorStand)location.getWorld().spawnEntity(location.add(0.5, 0.5, 0.5), EntityType.ARMOR_STAND);
        stand.setGravity(false);
        stand.setVisible(false);
        stand.setCustomName(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + (isEnd ? "Altar Realm Portal" : "Miner Realm Portal"));
        stand.setCustomNameVisible(true);
        Portal portal = new Portal(stand.getUniqueId(), location, isEnd);
        portals.put(stand.getUniqueId(), portal);
        // Builds one random block per tick. A block is placed, and recorded in portalBlocks and
        // portal.blocks, only if it is still air or a breakList block at that moment. When the
        // list runs out, the task cancels itself and leaves planned.
        planned.put(portal,Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin,() -> {
            if(possibleBlocks.size() <= 0) {
                // Guards against the portal no longer being in planned when the last run happens.
                if(!planned.containsKey(portal)) return;
                Bukkit.getScheduler().cancelTask(planned.get(portal));
                planned.remove(portal);
            } else {
                final Block selectedBlock = possibleBlocks.get(random.nextInt(possibleBlocks.size()));
                possibleBlocks.remove(selectedBlock);
                if(selectedBlock == null || breakList.contains(selectedBlock.getType())) {
                    portalBlocks.put(selectedBlock, portal);
                    portal.blocks.add(selectedBlock);
                    selectedBlock.getWorld().playEffect(selectedBlock.getLocation(),Effect.STEP_SOUND,Material.STONE.getId());
                    BaseBlock block = willBePlacedBlocks.get(selectedBlock);
                    selectedBlock.setType(Material.getMaterial(block.getType()));
                    selectedBlock.setData((byte)block.getData());
                }
            }
        },1,1));
        return false;
    }
    /**
     * Block types that a portal block may replace while building or reopening.
     */
    ArrayList<Material> breakList = new ArrayList<Material>(Arrays.asList(new Material[]{Material.AIR, Material.LONG_GRASS, Material.YELLOW_FLOWER, Material.DEAD_BUSH, Material.LEAVES}));

    /**
     * World block to owning portal, used to refuse breaks and to detect overlap between portals.
     */
    HashMap<Block, Portal> portalBlocks = new HashMap<Block, Portal>();
    /**
     * Portal to the scheduler id of its build task, present only while the build runs.
     */
    HashMap<Portal, Integer> planned = new HashMap<Portal, Integer>();
    /**
     * Armor stand UUID to portal; the key used by interaction, walking and pickup.
     */
    public HashMap<UUID, Portal> portals = new HashMap<UUID, Portal>();
    /**
     * Matched by whole ItemMeta equality, so any change to its name, lore, enchantment or flags
     * stops older copies from being recognised.
     */
    public static ItemStack portalItemStack;
    public World endRealm;
    public World minerRealm;
    static File portalFile;
    static File minerFile;
    static File endPortalFile;
    /**
     * Builds the shared items once, when the class loads: the pickup button, the realm pickaxe
     * with Efficiency V and Unbreaking V, the random source, and the altar portal item with a
     * hidden enchantment.
     */
    static
    {
        ItemMeta meta = pickUpPortalItem.getItemMeta();
        meta.setDisplayName(ChatColor.RED + "Pickup Portal");
        pickUpPortalItem.setItemMeta(meta);
        minerRealmPickaxe = new ItemStack(Material.DIAMOND_PICKAXE);
        ItemMeta meta1 = minerRealmPickaxe.getItemMeta();
        meta1.setDisplayName(ChatColor.RED + "Miner Realm Pickaxe");
        meta1.addEnchant(Enchantment.DIG_SPEED, 5, true);
        meta1.addEnchant(Enchantment.DURABILITY, 5, true);
        meta1.setLore(Arrays.asList("", ChatColor.GRAY + "This pickaxe will be removed from you", ChatColor.GRAY + "once you are out of the miner realm"));
        minerRealmPickaxe.setItemMeta(meta1);
        random = new Random();
        portalItemStack = new ItemStack(Material.ENDER_STONE,1);
        ItemMeta portalItemMeta = portalItemStack.getItemMeta();
        portalItemMeta.setDisplayName(ChatColor.DARK_GRAY + "Altar Realm Portal");
        portalItemMeta.setLore(Arrays.asList(new String[]{ChatColor.GRAY + "Place this block on your island", ChatColor.GRAY + "to generate a portal to", ChatColor.GRAY + "the altar realm"}));
        portalItemMeta.addEnchant(Enchantment.ARROW_FIRE, 1, true);
        portalItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        portalItemMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        portalItemStack.setItemMeta(portalItemMeta);
    }
    /**
     * giveportal gives the sender, or a named player, one altar portal item. The console must pass
     * exactly one name. Returning false makes Bukkit show the command usage, which also happens on
     * a missing permission.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(command.getName().equalsIgnoreCase("giveportal"))
        {
            if(!(sender instanceof Player) && args.length != 1)
            {
                return false;
            }
            if(!sender.hasPermission("olympus.endrealm.giveportal"))
            {
                return false;
            }
            Player playerToGive = null;
            if(sender instanceof Player) playerToGive = (Player)sender;
            // A name argument overrides the sender as the target.
            if(args.length > 0) playerToGive = Bukkit.getPlayer(args[0]);
            if(playerToGive == null || !playerToGive.isOnline())
            {
                sender.sendMessage(ChatColor.RED + "Cannot find the specified player.");
                return true;
            }
            playerToGive.getInventory().addItem(portalItemStack.clone());
            sender.sendMessage(ChatColor.GREEN + "Gave an altar realm portal to the specified player");
            return true;
        }
        return false;
    }
}
