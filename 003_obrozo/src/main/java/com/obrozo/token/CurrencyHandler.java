/*
 * Keeps a token balance per player UUID and serves the token, addtoken, settoken and paytoken
 * commands. The constructor loads balances from currencyInventories.json in the plugin data folder
 * into a static map and registers itself for all four commands. Get looks up that map and creates
 * a zero balance when none exists, and the command handlers and other classes change the returned
 * objects in place. onDisable writes every entry in the map back to the same file, so changes are
 * kept only if it runs.
 */
package com.obrozo.token;

import com.obrozo.main.IslandWhoCommand;
import com.obrozo.main.Main;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CurrencyHandler implements CommandExecutor {
    Main plugin;

    public CurrencyHandler(Main p) {
        plugin = p;
        // A missing or unreadable file lands in the empty catch, and the plugin starts with no
        // balances instead of failing.
        try (FileReader reader = new FileReader(plugin.getDataFolder().getAbsolutePath() + "/currencyInventories.json")) {
            // The raw list type makes Gson read each entry as a plain string-keyed map and not as
            // a PlayerCurrencyInventory, so each field is copied over by hand below.
            ArrayList<Map<String, Object>> datas = Main.gson.fromJson(reader, new ArrayList<Map<String, Object>>().getClass());
            if(datas != null) datas.forEach((data) -> {
                PlayerCurrencyInventory inv = new PlayerCurrencyInventory();
                // Gson reads untyped JSON numbers as Double, so the value is unboxed to double and
                // then cast to long.
                inv.tokenCount = (long) (double) data.get("tokenCount");
                inv.playerUUID = UUID.fromString((String) data.get("playerUUID"));
                inventories.put(inv.playerUUID, inv);
            });
        } catch (IOException e) {

        }
        plugin.getCommand("token").setExecutor(this);
        plugin.getCommand("addtoken").setExecutor(this);
        plugin.getCommand("paytoken").setExecutor(this);
        plugin.getCommand("settoken").setExecutor(this);
    }

    /**
     * Static, so every instance and the static Get methods share one map; an entry stays in it
     * until shutdown and is written out by onDisable.
     */
    static HashMap<UUID, PlayerCurrencyInventory> inventories = new HashMap<>();

    public void onDisable() {
        File currencyFile = new File(
                plugin.getDataFolder().getAbsolutePath() + "/" + "currencyInventories.json");
        if (!currencyFile.exists()) {
            try {
                currencyFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            FileWriter writer = new FileWriter(
                    plugin.getDataFolder().getAbsolutePath() + "/" + "currencyInventories.json");
            // Only the map's values are written, as a JSON array of objects; Gson skips the
            // transient fields, so only playerUUID and tokenCount are saved, which are the two
            // keys the constructor reads back.
            Main.gson.toJson(new ArrayList<>(inventories.values()), writer);
            writer.flush();
            writer.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Never returns null: an unknown UUID gets a new zero-balance entry that is also stored, so
     * looking a player up once is enough for them to be saved.
     */
    public static PlayerCurrencyInventory Get(UUID playerUUID) {
        if (inventories.containsKey(playerUUID)) {
            return inventories.get(playerUUID);
        } else {
            PlayerCurrencyInventory inv = new PlayerCurrencyInventory();
            inv.playerUUID = playerUUID;
            inv.tokenCount = 0;
            inventories.put(playerUUID, inv);
            return inv;
        }
    }

    public static PlayerCurrencyInventory Get(Player player) {
        return Get(player.getUniqueId());
    }

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String name, String[] args) {
        // Commands are told apart by their registered name, not by the alias in name, so aliases
        // reach the same branch.
        if (cmd.getName().equalsIgnoreCase("token")) {
            if (!(s instanceof Player)) {
                s.sendMessage(ChatColor.RED + "Only players can execute this command");
                return true;
            }
            ((Player) s).sendMessage(ChatColor.GREEN + "You currently have " + ChatColor.YELLOW + IslandWhoCommand.seperateThousands(Get((Player) s).tokenCount) + " tokens");
            return true;
        }
        if (cmd.getName().equalsIgnoreCase("addtoken")) {
            if (!s.hasPermission("olympus.currency.addtoken")) {
                // Returning false makes Bukkit show the command's usage message rather than a
                // permission error from this code.
                return false;
            }
            if (args.length != 2) {
                s.sendMessage(ChatColor.RED + "/addtoken <player_name> <token_count>");
                return true;
            }
            // Only online players can be targeted, so the balance of an offline player can't be
            // changed through these commands.
            Player player = Bukkit.getPlayer(args[0]);
            if (player == null || !player.isOnline()) {
                s.sendMessage(ChatColor.RED + "Player cannot be found");
                return true;
            }
            long amount = 0;
            try {
                amount = Long.parseLong(args[1]);
            } catch (Exception e) {
            }
            // A failed parse leaves amount at 0, so "abc" and "0" both get the same "Invalid
            // amount" reply.
            if (amount == 0) {
                s.sendMessage(ChatColor.RED + "Invalid amount");
                return true;
            }
            Get(player).tokenCount += amount;
            s.sendMessage(ChatColor.GREEN + "Successfully given " + ChatColor.YELLOW + amount + " tokens " + ChatColor.GREEN + "to " + player.getDisplayName());
            return true;
        }
        if (cmd.getName().equalsIgnoreCase("settoken")) {
            if (!s.hasPermission("olympus.currency.settoken")) {
                return false;
            }
            if (args.length != 2) {
                s.sendMessage(ChatColor.RED + "/settoken <player_name> <token_count>");
                return true;
            }
            Player player = Bukkit.getPlayer(args[0]);
            if (player == null || !player.isOnline()) {
                s.sendMessage(ChatColor.RED + "Player cannot be found");
                return true;
            }
            // A separate flag is used here so that 0 is accepted as a valid new balance, unlike in
            // addtoken.
            boolean invalidAmount = false;
            long amount = 0;
            try {
                amount = Long.parseLong(args[1]);
            } catch (Exception e) {
                invalidAmount = true;
            }
            if (invalidAmount) {
                s.sendMessage(ChatColor.RED + "Invalid amount");
                return true;
            }
            Get(player).tokenCount = amount;
            s.sendMessage(ChatColor.GREEN + "Successfully set " + player.getDisplayName() + "' tokens to " + ChatColor.YELLOW + amount);
            return true;
        }
        if (cmd.getName().equalsIgnoreCase("paytoken")) {
            if (!(s instanceof Player)) {
                s.sendMessage(ChatColor.RED + "Only players can use this command");
                return true;
            }
            if (args.length != 2) {
                s.sendMessage(ChatColor.RED + "/paytoken <player_name> <token_count>");
                return true;
            }
            Player player = Bukkit.getPlayer(args[0]);
            if (player == null || !player.isOnline()) {
                s.sendMessage(ChatColor.RED + "Player cannot be found");
                return true;
            }
            long amount = 0;
            try {
                amount = Long.parseLong(args[1]);
            } catch (Exception e) {

            }
            // Zero, negative and unparsable input are all rejected here; for example "-5" parses
            // to -5 and stops at this check.
            if (amount <= 0) {
                s.sendMessage(ChatColor.RED + "Invalid amount");
                return true;
            }
            PlayerCurrencyInventory senderInv = CurrencyHandler.Get((Player) s);
            // The balance is checked before anything changes: with 100 tokens, paying 150 is
            // refused and paying 30 leaves the sender 70 and adds 30 to the target.
            if (amount > senderInv.tokenCount) {
                ((Player) s).sendMessage(ChatColor.RED + "You don't have enough tokens to send");
                return true;
            }
            // Both updates go through Get, so if the target is the sender the balance ends where
            // it started.
            senderInv.tokenCount -= amount;
            CurrencyHandler.Get(player).tokenCount += amount;
            player.sendMessage(ChatColor.GOLD + ((Player) s).getDisplayName() + ChatColor.GREEN + " has payed you " + ChatColor.YELLOW + amount + " tokens");
            ((Player) s).sendMessage(ChatColor.GREEN + "You've paid " + ChatColor.YELLOW + amount + " tokens" + ChatColor.GREEN + " to " + ChatColor.GOLD + player.getDisplayName());
            return true;
        }
        return false;
    }
}
