/*
 * Sets up the warzone outposts and their custom crafting items, and keeps the outposts' capture
 * state across restarts. The constructor creates three outposts and ticks them every 10 server
 * ticks. It then builds the item templates and recipes, and restores owners and percentages from
 * outposts.json, which onDisable writes back in the same form. Event handlers keep each outpost's
 * playersOn in step with where players stand, cancel crafts whose ingredients are not the right
 * custom items, and raise XP for the island owning outpost 2. Static helpers map players to
 * SuperiorSkyblock islands, which act as the teams that own outposts.
 */
package com.obrozo.warzoneblock;

import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;
import com.bgsoftware.superiorskyblock.api.island.Island;
import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;
import com.google.gson.internal.LinkedTreeMap;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.obrozo.harvesterplugin.HarvesterHandler;
import com.obrozo.main.Main;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class WarzoneHandler implements CommandExecutor, Listener {
    public Main plugin;

    /**
     * Shared templates: onPrepareCraft compares crafting results and ingredients against them, and
     * onCommand clones one before changing its amount, so these instances must never be modified
     * in place.
     */
    public static ItemStack enchantedWitherSkull, warzoneShard, enchantedWarzoneBlock, warzoneBlocks, minerPortalBlock;
    ShapelessRecipe enchantedSkullRecipe, warzoneBlockRecipe;
    ShapedRecipe enchantedWarzoneBlockRecipe, minerPortalRecipe;

    public WarzoneHandler(Main plugin) {
        this.plugin = plugin;
        //Create the outposts:
        System.out.println(Bukkit.getWorlds().get(0).getName());
        // The three outposts get ids 0, 1 and 2; the objects are not kept here, and the rest of
        // this class reaches them through Outpost.outposts by those ids, so the ids must match the
        // keys stored in outposts.json.
        new WitherOutpost(0, Bukkit.getWorlds().get(0).getBlockAt(-750, 28, 1056), 7);
        new MoneyOutpost(1, Bukkit.getWorlds().get(0).getBlockAt(-634, 69, 1098), 7);
        // Bukkit.getWorld returns null for a world that is not loaded, so the world named endrealm
        // must already be loaded when this constructor runs.
        new XPOutpost(2, Bukkit.getWorld("endrealm").getBlockAt(0, 63, 0), 7);

        Bukkit.getPluginManager().registerEvents(this, plugin);
        // The first run comes after 10 ticks and then repeats every 10 ticks; each outpost's tick
        // receives 10, the same value as the period.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, () -> {
            Outpost.outposts.values().forEach(outpost -> outpost.tick(10));
        }, 10L, 10L);

        warzoneShard = new ItemStack(Material.QUARTZ, 1);
        ItemMeta meta = warzoneShard.getItemMeta();
        meta.setDisplayName(ChatColor.RED + "" + ChatColor.BOLD + "Warzone Shards");
        // An enchantment hidden by HIDE_ENCHANTS gives the item the enchanted glint without an
        // enchantment line; the other glowing templates use the same pair.
        meta.addEnchant(Enchantment.ARROW_FIRE, 1, true);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_ENCHANTS);
        warzoneShard.setItemMeta(meta);

        enchantedWitherSkull = new ItemStack(Material.SKULL_ITEM, 1, (short) 1);
        meta = enchantedWitherSkull.getItemMeta();
        meta.addEnchant(Enchantment.ARROW_FIRE, 1, true);
        meta.setDisplayName(ChatColor.BLUE + "Enchanted Wither Skull");
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);
        enchantedWitherSkull.setItemMeta(meta);
        enchantedSkullRecipe = new ShapelessRecipe(enchantedWitherSkull);
        // Nine wither skulls (skull data 1) in any layout; onPrepareCraft refuses the craft when
        // any of them carries a display name, so enchanted skulls cannot be fed back in.
        enchantedSkullRecipe.addIngredient(9, Material.SKULL_ITEM, 1);
        Bukkit.getServer().addRecipe(enchantedSkullRecipe);

        enchantedWarzoneBlock = new ItemStack(Material.QUARTZ_BLOCK, 1);
        meta = enchantedWarzoneBlock.getItemMeta();
        meta.setDisplayName(ChatColor.BOLD + "" + (ChatColor.BLUE + "Enchanted Warzone Block"));
        meta.addEnchant(Enchantment.ARROW_FIRE, 1, true);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);
        enchantedWarzoneBlock.setItemMeta(meta);
        enchantedWarzoneBlockRecipe = new ShapedRecipe(enchantedWarzoneBlock);
        // Eight quartz around a wither skull. The recipe checks only materials, so onPrepareCraft
        // also requires the quartz to be warzone shards and the centre to be an enchanted wither
        // skull.
        enchantedWarzoneBlockRecipe.shape("@@@", "@#@", "@@@");
        enchantedWarzoneBlockRecipe.setIngredient('@', Material.QUARTZ);
        enchantedWarzoneBlockRecipe.setIngredient('#', Material.SKULL_ITEM, 1);
        Bukkit.getServer().addRecipe(enchantedWarzoneBlockRecipe);

        
        warzoneBlocks = new ItemStack(Material.QUARTZ_BLOCK, 1);
        meta = warzoneBlocks.getItemMeta();
        meta.setDisplayName(ChatColor.BOLD + "" + (ChatColor.BLUE + "Warzone Block"));
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);
        warzoneBlocks.setItemMeta(meta);
        warzoneBlockRecipe = new ShapelessRecipe(warzoneBlocks);
        // Any nine quartz by material; onPrepareCraft narrows this to nine warzone shards.
        warzoneBlockRecipe.addIngredient(9, Material.QUARTZ);
        Bukkit.getServer().addRecipe(warzoneBlockRecipe);

        // The string is passed unchanged as the texture property value to getCustomTextureHead.
        minerPortalBlock = getCustomTextureHead("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMTk3NTIwZTdiNTMxZThiNTYxZWE4ZTg2ZGZkZDkxYTcyYmY5ODMyYmJhZDk0ZTkyMDUxMTQ3ZmU1ZTc3YmZlIn19fQ");
        meta = minerPortalBlock.getItemMeta();
        meta.setDisplayName(ChatColor.RED + "Miner Realm Portal");
        meta.setLore(Arrays.asList(ChatColor.GRAY + "Place this block to create", ChatColor.GRAY +"the miner realm portal"));
        minerPortalBlock.setItemMeta(meta);
        minerPortalRecipe = new ShapedRecipe(minerPortalBlock);
        // Same layout as the enchanted warzone block but with quartz blocks around a wither skull;
        // onPrepareCraft requires warzone blocks around an enchanted wither skull.
        minerPortalRecipe.shape("@@@", "@#@", "@@@");
        minerPortalRecipe.setIngredient('@', Material.QUARTZ_BLOCK);
        minerPortalRecipe.setIngredient('#', Material.SKULL_ITEM, 1);
        Bukkit.getServer().addRecipe(minerPortalRecipe);



        // Each entry maps an outpost id to "ownerUUID|percentage", with nil as the owner of an
        // uncaptured outpost; for example "1" → "<uuid>|87" restores outpost 1 as Captured at 87.
        // A missing file, a bad UUID or a non-numeric percentage ends loading silently, and
        // entries handled before the failure keep their restored values.
        try (FileReader reader = new FileReader(plugin.getDataFolder().getAbsolutePath()+"/outposts.json")) {
            LinkedTreeMap<String, Object> datas = Main.gson.fromJson(reader, (new LinkedTreeMap<String, String>()).getClass());

            // Ids with no registered outpost are skipped. For a nil entry the outpost keeps its
            // current state and percentage, and only its hologram is refreshed.
            datas.forEach((id, data) -> {
                String[] split = ((String) data).split("\\|");
                if (Outpost.outposts.containsKey(Integer.parseInt(id))) {
                    Outpost outpost = Outpost.outposts.get(Integer.parseInt(id));
                    String uuid = split[0];
                    outpost.ownedBy = uuid.equalsIgnoreCase("nil") ? null : UUID.fromString(uuid);
                    if (outpost.ownedBy != null) {
                        outpost.currentState = Outpost.OutpostState.Captured;
                        outpost.percentage = Integer.parseInt(split[1]);
                        // The last synced percentage starts equal to the loaded one.
                        outpost.lastSyncPercentage = (int) outpost.percentage;
                    }
                    outpost.updateHologram();
                }
            });
        } catch (IOException | RuntimeException ignored) {}

        // getCommand returns null unless the command is declared in the plugin description, so
        // giverecipeitem must be declared there.
        plugin.getCommand("giverecipeitem").setExecutor(this);
    }

    @EventHandler
    public void onXpChange(PlayerExpChangeEvent event) {
        if (isOwnedByPlayer(2, event.getPlayer())) {
            // Members of the island owning outpost 2 get 5% more XP, rounded. For example, 100
            // becomes 105 and 10 becomes 11 (10.5 rounds up).
            event.setAmount(Math.round(1.05f * event.getAmount()));
        }
    }

    /**
     * Builds a player head (skull data 3) textured by the given value. The value goes into a new
     * GameProfile with a random UUID and an empty name. That profile is written by reflection into
     * the meta's declared field named profile; if this fails, the stack trace is printed and an
     * untextured head is returned.
     */
    public ItemStack getCustomTextureHead(String value){
        ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        SkullMeta meta = (SkullMeta)head.getItemMeta();
        GameProfile profile = new GameProfile(UUID.randomUUID(), "");
        profile.getProperties().put("textures", new Property("textures", value));
        Field profileField = null;
        try {
            profileField = meta.getClass().getDeclaredField("profile");
            profileField.setAccessible(true);
            profileField.set(meta, profile);
        } catch(IllegalArgumentException | IllegalAccessException | NoSuchFieldException | SecurityException error) {
            error.printStackTrace();
        }
        head.setItemMeta(meta);
        return head;
    }

    /**
     * Looks up the player's island through SuperiorSkyblock; a player without an island never
     * counts as an owner.
     */
    public static boolean isOwnedByPlayer(int outpostID, Player player) {
        Island island = SuperiorSkyblockAPI.getPlayer(player).getIsland();
        return island != null && isOwnedByTeam(outpostID, island.getUniqueId());
    }

    /**
     * outpostID must be a registered id, since an unknown id makes get return null and this line
     * throws. An unowned outpost (ownedBy null) gives false.
     */
    public static boolean isOwnedByTeam(int outpostID, UUID team) {
        return Outpost.outposts.get(outpostID).ownedBy != null && Outpost.outposts.get(outpostID).ownedBy.equals(team);
    }

    @EventHandler
    public void onPrepareCraft(PrepareItemCraftEvent event) {
        // For the enchanted-skull craft, any named item in the grid clears the result.
        if (event.getRecipe() != null && event.getRecipe().getResult().equals(enchantedWitherSkull)) {
            boolean foundNull = false;
            for (ItemStack matrix : event.getInventory().getMatrix()) {
                if (matrix != null) {
                    if (matrix.hasItemMeta() && matrix.getItemMeta().hasDisplayName()) {
                        foundNull = true;
                        break;
                    }
                }
            }
            if (foundNull) {
                event.getInventory().setResult(null);
            }
        }

        if (event.getRecipe() != null && event.getRecipe().getResult().equals(warzoneBlocks)) {
            boolean foundNull = false;
            for (ItemStack matrix : event.getInventory().getMatrix()) {
                if (matrix != null) {
                    // Every filled slot must carry exactly the shard's meta; plain quartz has no
                    // meta and clears the result.
                    if (!matrix.hasItemMeta() || !matrix.getItemMeta().equals(warzoneShard.getItemMeta())) {
                        foundNull = true;
                        break;
                    }
                }
            }
            if (foundNull) {
                event.getInventory().setResult(null);
            }
        }

        // The miner portal result is recognised by its display name, ignoring case, rather than by
        // equals on the whole stack.
        if (event.getRecipe() != null && event.getRecipe().getResult().hasItemMeta() && event.getRecipe().getResult().getItemMeta().hasDisplayName() && event.getRecipe().getResult().getItemMeta().getDisplayName().equalsIgnoreCase(minerPortalBlock.getItemMeta().getDisplayName())) {
            boolean foundNull = false;
            // i counts slots from 1, so i == 5 is the centre of the 3x3 grid. The centre must
            // carry the enchanted wither skull's meta, and every other filled slot the warzone
            // block's meta; otherwise the result is cleared.
            int i = 0;
            for (ItemStack matrix : event.getInventory().getMatrix()) {
                i++;
                if (matrix != null) {
                    if (!matrix.hasItemMeta() || (i == 5 && !matrix.getItemMeta().equals(enchantedWitherSkull.getItemMeta())) || (i != 5 && !matrix.getItemMeta().equals(warzoneBlocks.getItemMeta()))) {
                        foundNull = true;
                        break;
                    }
                }
            }
            if (foundNull) {
                event.getInventory().setResult(null);
            }
        }

        // Same slot rule as the portal, but with warzone shards around the enchanted wither skull.
        if (event.getRecipe() != null && event.getRecipe().getResult().equals(enchantedWarzoneBlock)) {
            boolean foundNull = false;
            int i = 0;
            for (ItemStack matrix : event.getInventory().getMatrix()) {
                i++;
                if (matrix != null) {
                    if (!matrix.hasItemMeta() || (i == 5 && !matrix.getItemMeta().equals(enchantedWitherSkull.getItemMeta())) || (i != 5 && !matrix.getItemMeta().equals(warzoneShard.getItemMeta()))) {
                        foundNull = true;
                        break;
                    }
                }
            }
            if (foundNull) {
                event.getInventory().setResult(null);
            }
        }

    }

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent event) {
        // Drops the quitting player from the first outpost whose playersOn holds them and stops
        // searching there.
        for (Outpost value : Outpost.outposts.values()) {
            if (value.playersOn.contains(event.getPlayer())) {
                value.playersOn.remove(event.getPlayer());
                break;
            }
        }
    }

    @EventHandler
    public void onPlayerTeleport(PlayerTeleportEvent event) {
        // A teleport drops the player the same way; the next move event adds them back if they
        // land on capture blocks.
        for (Outpost value : Outpost.outposts.values()) {
            if (value.playersOn.contains(event.getPlayer())) {
                value.playersOn.remove(event.getPlayer());
                break;
            }
        }
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        // A death drops the player the same way as a quit.
        for (Outpost value : Outpost.outposts.values()) {
            if (value.playersOn.contains(event.getEntity())) {
                value.playersOn.remove(event.getEntity());
                break;
            }
        }
    }

    @EventHandler
    public void onMoveEvent(PlayerMoveEvent event) {
        for (Outpost value : Outpost.outposts.values()) {
            // Only outposts in the player's world are checked; entries for outposts in other
            // worlds are left as they are.
            if (event.getPlayer().getWorld().equals(value.center.getWorld())) {
                // A player is on the outpost when either of the two blocks directly below their
                // location is a capture block. For example, a player at y 70 is matched by capture
                // blocks at y 69 or y 68.
                if (value.captureBlocks.contains(event.getPlayer().getLocation().subtract(0, 1, 0).getBlock()) ||value.captureBlocks.contains(event.getPlayer().getLocation().subtract(0, 2, 0).getBlock())) {
                    // The contains check means a player is added only once per outpost.
                    if (!value.playersOn.contains(event.getPlayer())) {
                        value.playersOn.add(event.getPlayer());
                    }
                } else if (value.playersOn.contains(event.getPlayer())) {
                    value.playersOn.remove(event.getPlayer());
                }
            }
        }
    }

    /**
     * Returns the island's UUID as the team id, or null for a player with no island.
     */
    public static UUID getTeam(Player player) {
        Island island = SuperiorSkyblockAPI.getPlayer(player).getIsland();
        return island == null ? null : island.getUniqueId();
    }

    public static boolean isMember(UUID uuid, Player player) {
        Island playerIsland = SuperiorSkyblockAPI.getPlayer(player).getIsland();
        return playerIsland != null && playerIsland.getUniqueId().equals(uuid);
    }

    public static String getTeamName(UUID uuid) {
        Island island = SuperiorSkyblockAPI.getGrid().getIslandByUUID(uuid);
        // nil for an unknown UUID is the same marker used for unowned outposts in outposts.json.
        return island != null ? island.getName() : "nil";
    }

    /**
     * The island's members and coop players who are online; offline ones are skipped.
     */
    public static ArrayList<Player> getPlayersInTeam(UUID team) {
        Island island = SuperiorSkyblockAPI.getGrid().getIslandByUUID(team);
        ArrayList<Player> players = new ArrayList<>();
        if (island != null) {
            ArrayList<SuperiorPlayer> members = new ArrayList<>(island.getIslandMembers(true));
            members.addAll(island.getCoopPlayers());
            members.forEach(superiorPlayer -> {
                if (superiorPlayer.isOnline()) {
                    // Only online players are looked up, so Bukkit.getPlayer is asked only for
                    // UUIDs of players reported online.
                    players.add(Bukkit.getPlayer(superiorPlayer.getUniqueId()));
                }
            });
        }
        return players;
    }

    /**
     * Saves each outpost as id → "owner|percentage" with the percentage rounded, so 87.6 is stored
     * as 88, then runs each outpost's own onDisable.
     */
    public void onDisable() {
        File outpostFile = new File(plugin.getDataFolder().getAbsolutePath()+"/outposts.json");
        if (!outpostFile.exists()) {
            try {outpostFile.createNewFile();} catch (IOException e) {e.printStackTrace();}
        }

        try {
            HashMap<String, Object> values = new HashMap<>();
            for (Outpost outpost : Outpost.outposts.values()) {
                values.put(outpost.outpostID+"", (outpost.ownedBy == null ? "nil" : outpost.ownedBy.toString())+"|"+Math.round(outpost.percentage));
            }
            // The writer replaces the whole file; ids are stored as strings because JSON object
            // keys are strings, and the constructor parses them back with Integer.parseInt.
            FileWriter writer = new FileWriter(plugin.getDataFolder().getAbsolutePath()+"/outposts.json");
            Main.gson.toJson(values, writer);
            writer.flush();
            writer.close();
        } catch (IOException e) {e.printStackTrace();}

        // The outposts' own shutdown runs only after their state has been written.
        Outpost.outposts.values().forEach(outpost -> {
            outpost.onDisable();
        });
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // Without the permission the method returns false, which makes Bukkit send the command's
        // usage message.
        if (commandSender.hasPermission("olympus.warzone.giveall")) {
            if (args.length != 3) {
                commandSender.sendMessage(ChatColor.RED + "/giverecipeitem <itemname> <PlayerName> <amount>");
                return true;
            }
            Player player = Bukkit.getPlayer(args[1]);
            if (player == null) {
                commandSender.sendMessage(ChatColor.RED + "Player not found.");
                return true;
            }
            int amount;
            try {
                amount = Integer.parseInt(args[2]);
            } catch (NumberFormatException e) {
                commandSender.sendMessage(ChatColor.RED + "/giverecipeitem <itemname> <PlayerName> <amount>");
                return true;
            }
            String itemName = args[0];
            // Names match ignoring case, and any name other than the five listed gives the miner
            // portal block; witherskull builds a fresh plain wither skull.
            ItemStack itemStack = itemName.equalsIgnoreCase("warzoneblock") ? warzoneBlocks : (itemName.equalsIgnoreCase("upgradeshards") ? HarvesterHandler.islandUpgradeShard : (itemName.equalsIgnoreCase("witherskull") ? new ItemStack(Material.SKULL_ITEM, 1, (short) 1) : (itemName.equalsIgnoreCase("enchwitherskull") ? enchantedWitherSkull : (itemName.equalsIgnoreCase("enchwarzoneblock") ? enchantedWarzoneBlock : minerPortalBlock ))));
            // Cloning keeps setAmount from changing the shared static template that onPrepareCraft
            // compares against.
            itemStack = itemStack.clone();
            itemStack.setAmount(amount);
            player.getInventory().addItem(itemStack);
            return true;
        }
        return false;
    }
}
