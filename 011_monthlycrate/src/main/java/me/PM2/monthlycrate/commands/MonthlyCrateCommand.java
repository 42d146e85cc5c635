package me.PM2.monthlycrate.commands;

import me.PM2.monthlycrate.MonthlyCrate;
import me.PM2.monthlycrate.utils.Common;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** /monthlycrate PLAYER CRATE [AMOUNT]: gives the player keys of the crate. */
public class MonthlyCrateCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        if (args.length < 2) {
            return false;
        }
        Player player = Bukkit.getPlayer(args[0]);
        if (player == null) {
            Common.sendColored(sender, plugin.getConfig().getString("messages.unknown-player").replace("{0}", args[0]));
            return true;
        }
        ItemStack key = MonthlyCrate.getKeyNames().stream().filter(name -> name.equalsIgnoreCase(args[1])).findFirst()
                .map(plugin::getKey).orElse(null);
        if (key == null) {
            Common.sendColored(sender, plugin.getConfig().getString("messages.unknown-crate").replace("{0}", args[1]));
            return true;
        }
        key.setAmount(args.length > 2 ? Integer.parseInt(args[2]) : 1);
        player.getInventory().addItem(key);
        Common.sendColored(sender, plugin.getConfig().getString("messages.given").replace("{0}", player.getName())
                .replace("{1}", args[1]).replace("{2}", Integer.toString(key.getAmount())));
        return true;
    }
}
