package me.brarania.mobtokens;

import me.brarania.mobtokens.api.MobTokensAPI;
import me.brarania.mobtokens.database.DatabaseManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The mob-token currency: each player's balance is kept by the database manager; /mobtokens add &lt;player&gt;
 * &lt;amount&gt; gives a player tokens.
 */
public class MobTokens extends JavaPlugin {

    private static MobTokens instance;
    private DatabaseManager databaseManager;

    @Override
    public void onEnable() {
        instance = this;
        databaseManager = new DatabaseManager(this);
        getServer().getPluginManager().registerEvents(databaseManager.getPlayerDataCache(), this);
    }

    @Override
    public void onDisable() {
        databaseManager.getPlayerDataCache().saveProfiles();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length != 3 || !args[0].equalsIgnoreCase("add")) {
            return false;
        }
        Player player = getServer().getPlayer(args[1]);
        if (player == null) {
            sender.sendMessage(ChatColor.RED + args[1] + " is not online.");
            return true;
        }
        int amount;
        try {
            amount = Integer.parseInt(args[2]);
        } catch (NumberFormatException e) {
            return false;
        }
        MobTokensAPI.addMobTokens(player, amount);
        sender.sendMessage(ChatColor.GREEN + "Gave " + amount + " mob tokens to " + player.getName() + ".");
        return true;
    }

    public static MobTokens getInstance() {
        return instance;
    }

    public DatabaseManager getDatabaseManager() {
        return databaseManager;
    }
}
