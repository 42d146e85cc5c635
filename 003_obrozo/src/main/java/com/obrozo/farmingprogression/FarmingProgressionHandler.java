/*
 * Tracks per-island crop harvest counts and gates crop placement by a fixed unlock chain: sugar
 * cane unlocks carrots, then potatoes, wheat, melon, nether wart and pumpkin. The constructor
 * loads counts from islandProgressions.json into the static progressions map, registers the
 * listeners, the island progression subcommand and the croptop executor, and onDisable writes the
 * map back to the same file. Ripe-crop breaks feed onAddProgression, placements are checked
 * against the previous stage's count, and clicks and drags in the progression menu are cancelled.
 * onCommand ranks islands by their summed crop counts.
 */
package com.obrozo.farmingprogression;

import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;
import com.bgsoftware.superiorskyblock.api.island.Island;
import com.obrozo.main.IslandProgression;
import com.obrozo.main.IslandTopCommand;
import com.obrozo.main.Main;
import com.obrozo.warzoneblock.Outpost;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.CropState;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.material.Crops;

public class FarmingProgressionHandler implements Listener, CommandExecutor {

    public Main plugin;

    public FarmingProgressionHandler(Main plugin){
        this.plugin = plugin;
        // Adds ProgressionCommand as a subcommand of the skyblock plugin's island command.
        SuperiorSkyblockAPI.registerCommand(new ProgressionCommand());
        Bukkit.getPluginManager().registerEvents(this, plugin);
        // read islandProgressions.json file to get all data
        try(FileReader reader = new FileReader(plugin.getDataFolder().getAbsolutePath()  + "/islandProgressions.json")){
            // If the file does not exist the FileReader throws and the empty catch leaves
            // progressions empty. Gson reads numbers in untyped maps as Double, hence the (int)
            // (double) casts below; each of the six count keys must be present or unboxing fails.
            ArrayList<Map<String, Object>> datas = Main.gson.fromJson(reader, new ArrayList<Map<String, Object>>().getClass());
            // An empty file parses to null and is skipped.
            if(datas != null) datas.forEach(data -> {
                IslandProgression progression = new IslandProgression(UUID.fromString((String) data.get("uuid")));
                progression.carrotFarmed = (int) (double) data.get("carrot");
                progression.melonFarmed = (int) (double) data.get("melon");
                progression.netherWardFarmed = (int) (double) data.get("nether");
                progression.potatoesFarmed = (int) (double) data.get("potato");
                progression.sugarCaneFarmed = (int) (double) data.get("cane");
                progression.wheatFarmed = (int) (double) data.get("wheat");
                progressions.put(progression.uuid,progression);
            });
        }catch(IOException e){
        }

        // croptop must be declared in plugin.yml, or getCommand returns null here.
        plugin.getCommand("croptop").setExecutor(this);
    }

    /**
     * Writes every entry of progressions under the same short keys the constructor reads, so a
     * save followed by a load restores the same counts.
     */
    public void onDisable(){
        File progressionFile  = new File(plugin.getDataFolder().getAbsolutePath() + "/islandProgressions.json");
        if(!progressionFile.exists()){
            try{
                progressionFile.createNewFile();
            }catch(IOException e){
                e.printStackTrace();
            }
        }

        try{
            ArrayList<HashMap<String,Object>> values = new ArrayList<>();
            for(IslandProgression progression : progressions.values()){
                HashMap<String, Object> value = new HashMap<>();
                value.put("uuid", progression.uuid.toString());
                value.put("carrot", progression.carrotFarmed);
                value.put("melon", progression.melonFarmed);
                value.put("nether", progression.netherWardFarmed);
                value.put("potato", progression.potatoesFarmed);
                value.put("cane", progression.sugarCaneFarmed);
                value.put("wheat", progression.wheatFarmed);
                values.add(value);
            }
            // FileWriter replaces the file's contents rather than appending, so the file always
            // holds one JSON array.
            FileWriter writer = new FileWriter(plugin.getDataFolder().getAbsolutePath() + "/islandProgressions.json");
            Main.gson.toJson(values, writer);
            writer.flush();
            writer.close();
        }catch (IOException e){
            e.printStackTrace();
        }
    }


    @EventHandler
    public void onInventoryInteract(InventoryClickEvent e) {
        // The menu is recognised only by its title, the one ProgressionCommand gives it; while it
        // is the top inventory every click is denied, so its icons cannot be taken.
        if (e.getWhoClicked().getOpenInventory() != null && e.getWhoClicked().getOpenInventory().getTopInventory() != null && e.getWhoClicked().getOpenInventory().getTopInventory().getName().equalsIgnoreCase(ChatColor.GREEN + "Farming Progression")) {
            e.setResult(Event.Result.DENY);
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onInventoryDrag(InventoryDragEvent e) {
        // Drags are blocked separately because they fire this event instead of a click.
        if (e.getWhoClicked().getOpenInventory() != null && e.getWhoClicked().getOpenInventory().getTopInventory() != null && e.getWhoClicked().getOpenInventory().getTopInventory().getName().equalsIgnoreCase(ChatColor.GREEN + "Farming Progression")) {
            e.setResult(Event.Result.DENY);
            e.setCancelled(true);
        }
    }

    /**
     * Runs at HIGHEST priority, so handlers at lower priorities have already had the chance to
     * cancel the break; a cancelled break counts nothing.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onBlockBreakEvent(BlockBreakEvent e){
        if(e.isCancelled() || e.getBlock() == null || e.getBlock().getType() == Material.AIR) return;
        Block block = e.getBlock();
        if (block.getType() ==  Material.SUGAR_CANE_BLOCK || block.getType() == Material.POTATO || block.getType() == Material.CARROT || block.getType() == Material.CROPS || block.getType() == Material.MELON_BLOCK || block.getType() == Material.PUMPKIN || block.getType() == Material.NETHER_WARTS || block.getType() ==  Material.NETHER_STALK ){
            // Blocks whose data is read as Crops count only when ripe; blocks whose data is not
            // Crops count at any growth state.
            if(block.getState().getData() instanceof Crops){
                if((((Crops)block.getState().getData()).getState() != CropState.RIPE)) return;
            }
            // Pumpkin passes this filter, but onAddProgression has no case for it, so its breaks
            // change no count.
            onAddProgression(e.getPlayer(), block.getType());
        }
    }

    /**
     * Island UUID to counts, static so ProgressionCommand and the static onAddProgression share
     * it. An island gets an entry on its first counted break, checked placement or menu view.
     */
    public static HashMap<UUID, IslandProgression> progressions = new HashMap<>();

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onBlockPlace(BlockPlaceEvent e){
        if(e.isCancelled()) return;
        // Players with this permission skip the check and get no entry created.
        if(e.getPlayer().hasPermission("obrozo.islandprogression.bypass")) return;
        Island island = SuperiorSkyblockAPI.getPlayer(e.getPlayer()).getIsland();
        if(island == null) return;
        // Creating the entry here means the island is saved on disable even if it never harvests.
        IslandProgression progression = progressions.getOrDefault(island.getUniqueId(), null);
        if(progression == null){
            progression = new IslandProgression(island.getUniqueId());
            progressions.put(island.getUniqueId(), progression);
        }
        final Material type = e.getBlockPlaced().getType();
        boolean allowed = false;
        // Each crop needs the previous stage's count: placing POTATO with carrotFarmed at 499,999
        // is denied, at 500,000 it is allowed. Sugar cane and any block not listed are always
        // allowed.
        if((type == Material.CARROT && progression.sugarCaneFarmed < 2000000) || (type == Material.POTATO && progression.carrotFarmed < 500000) || (type == Material.CROPS && progression.potatoesFarmed < 500000) || ((type == Material.MELON_BLOCK || type == Material.MELON_STEM) && progression.wheatFarmed < 500000) || ((type == Material.NETHER_WARTS || type == Material.NETHER_STALK) && progression.melonFarmed < 1000000) || ((type == Material.PUMPKIN || type == Material.PUMPKIN_STEM) && progression.netherWardFarmed < 1000000))
            allowed = false;
        else
            allowed = true;
        if(!allowed){
            e.setCancelled(true);
            e.getPlayer().sendMessage(ChatColor.RED + "Farming progression needed to place this crop, do ./is progression to see your progression.");
            // Resends the inventory so the client shows the item from the cancelled placement
            // again.
            e.getPlayer().updateInventory();
        }
    }

    /**
     * Adds one to the island's counter for the harvested material, but each stage counts only once
     * the previous stage has reached the threshold onBlockPlace uses. Crops placed under the
     * bypass permission therefore add nothing until their stage is unlocked, and sugar cane always
     * counts.
     */
    public static void onAddProgression(Player player, Material material) {

        Island island = SuperiorSkyblockAPI.getPlayer(player).getIsland();
        if(island == null) return;
        IslandProgression progression = progressions.getOrDefault(island.getUniqueId(), null);
        if(progression == null){
            progression = new IslandProgression(island.getUniqueId());
            progressions.put(island.getUniqueId(), progression);
        }
        // Each call adds exactly one, whatever the block dropped.
        int amount = 1;
        // Materials without a case, PUMPKIN among them, leave every count unchanged.
        switch (material){
            case SUGAR_CANE_BLOCK:
                progression.sugarCaneFarmed += amount;
                break;
            case CARROT:
                if(progression.sugarCaneFarmed >= 2000000){
                    progression.carrotFarmed += amount;
                }
                break;
            case MELON_BLOCK:
            case MELON:
                if(progression.wheatFarmed >= 500000){
                    progression.melonFarmed += amount;
                }
                break;
            case POTATO:
                if(progression.carrotFarmed >= 500000){
                    progression.potatoesFarmed += amount;
                }
                break;
            case CROPS:
            case WHEAT:
                if(progression.potatoesFarmed >= 500000){
                    progression.wheatFarmed += amount;
                }
                break;
            case NETHER_WARTS:
            case NETHER_STALK:
                if(progression.melonFarmed >= 1000000){
                    progression.netherWardFarmed += amount;
                }
                break;
        }
    }

    /**
     * Shows the ten islands with the highest total of all six counts, each line hovering to a
     * per-crop breakdown.
     */
    @Override
    public boolean onCommand (CommandSender commandSender, Command command, String label, String[] args){
        if (!(commandSender instanceof Player)) {
            commandSender.sendMessage(ChatColor.RED + "Only players can use this command");
            // Returning false makes Bukkit also send the command's usage text.
            return false;
        }

        // The comparator names its parameters (b,a), so it sorts by total in descending order;
        // islands missing from the grid are dropped before limit(10), so the ranks have no gaps.
        final List<IslandProgression> profiles = FarmingProgressionHandler.progressions.values().stream().filter(p -> SuperiorSkyblockAPI.getGrid().getIslandByUUID(p.uuid) != null).sorted((b,a) -> (Integer.compare(a.melonFarmed + a.carrotFarmed + a.wheatFarmed + a.netherWardFarmed + a.potatoesFarmed + a.sugarCaneFarmed, b.sugarCaneFarmed + b.potatoesFarmed + b.netherWardFarmed + b.wheatFarmed + b.carrotFarmed + b.melonFarmed))).limit(10).collect(Collectors.toList());

        ((Player) commandSender).sendMessage(Outpost.title(ChatColor.DARK_GRAY + "-------[ " + ChatColor.GOLD + "Island Leaderboard" + ChatColor.DARK_GRAY + " ]-------"));
        final Island playerIsland = SuperiorSkyblockAPI.getPlayer((Player) commandSender).getIsland();
        // A player without an island gets a random UUID, which matches no row, so every name shows
        // red.
        final UUID playerIslandUUID = playerIsland == null ? UUID.randomUUID() : playerIsland.getUniqueId();
        for (int i = 0; i < profiles.size(); i++) {
            final IslandProgression profile = profiles.get(i);
            // The island is looked up again only for its display name.
            final Island island = SuperiorSkyblockAPI.getGrid().getIslandByUUID(profile.uuid);
            // Islands that no longer exist were filtered out before the top ten was taken, so
            // the rank follows i.
            if (island == null)
                continue;
            // The player's own island is green and others red; the total is shortened by
            // truncateNumber and prefixed with $.
            TextComponent mainComponent = new TextComponent(ChatColor.GOLD + "#" + (i + 1) + ChatColor.WHITE + " - " + (profile.uuid.equals(playerIslandUUID) ? ChatColor.GREEN : ChatColor.RED) + island.getName() + ChatColor.WHITE + " - " + ChatColor.YELLOW + "$" + IslandTopCommand.truncateNumber(profile.carrotFarmed + profile.melonFarmed + profile.wheatFarmed + profile.netherWardFarmed + profile.potatoesFarmed + profile.sugarCaneFarmed));
            // The hover repeats the total in full with thousands separators, then one line per
            // crop.
            ComponentBuilder builder = new ComponentBuilder(ChatColor.WHITE + "" + ChatColor.BOLD + "General\n").append("" + ChatColor.DARK_GRAY + "" + "\u00bb " + ChatColor.GRAY + " " + ChatColor.AQUA + "$" + IslandTopCommand.seperateThousands(profile.carrotFarmed + profile.melonFarmed + profile.wheatFarmed + profile.netherWardFarmed + profile.potatoesFarmed + profile.sugarCaneFarmed) + " Crops").append("\n").append(ChatColor.WHITE + "" + "\n" + ChatColor.BOLD + "\n");

            builder.append(ChatColor.DARK_GRAY + "" + "\u00bb " + ChatColor.GRAY + "Carrots" + ": " + ChatColor.AQUA + profile.carrotFarmed + "\n");
            builder.append(ChatColor.DARK_GRAY + "" + "\u00bb " + ChatColor.GRAY + "Potatoes" + ": " + ChatColor.AQUA + profile.potatoesFarmed + "\n");
            builder.append(ChatColor.DARK_GRAY + "" + "\u00bb " + ChatColor.GRAY + "Wheat" + ": " + ChatColor.AQUA + profile.wheatFarmed + "\n");
            builder.append(ChatColor.DARK_GRAY + "" + "\u00bb " + ChatColor.GRAY + "Melon" + ": " + ChatColor.AQUA + profile.melonFarmed + "\n");
            builder.append(ChatColor.DARK_GRAY + "" + "\u00bb " + ChatColor.GRAY + "Nether Wart" + ": " + ChatColor.AQUA + profile.netherWardFarmed + "\n");
            builder.append(ChatColor.DARK_GRAY + "" + "\u00bb " + ChatColor.GRAY + "Sugar Cane" + ": " + ChatColor.AQUA + profile.sugarCaneFarmed + "\n");

            // The breakdown appears only when the line is hovered in chat.
            mainComponent.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, builder.create()));
            ((Player) commandSender).spigot().sendMessage(mainComponent);
        }
        ((Player) commandSender).sendMessage(Outpost.title(ChatColor.DARK_GRAY + "--------------------------------"));

        return true;
    }
}
