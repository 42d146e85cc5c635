package eltalor.ae.handlers.commands;

import java.util.Locale;

import eltalor.ae.api.AEAPI;
import eltalor.ae.enchanthandler.enchantments.LocalAPI;
import eltalor.ae.utils.AManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The /ae command: "/ae give PLAYER ENCHANTMENT LEVEL" gives an enchantment book.
 */
public class MCI implements CommandExecutor {

    public static String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length != 4 || !args[0].equalsIgnoreCase("give") || !args[3].matches("\\d{1,9}")) {
            return false;
        }
        Player player = Bukkit.getServer().getPlayer(args[1]);
        String enchant = args[2].toLowerCase(Locale.ROOT);
        if (player == null) {
            sender.sendMessage(color("&c" + args[1] + " is not online"));
        } else if (!LocalAPI.isEnchantment(enchant)) {
            sender.sendMessage(color("&cThere is no enchantment " + args[2]));
        } else {
            AManager.giveItem(player, AEAPI.applyEnchant(enchant, AManager.parseInt(args[3]), new ItemStack(Material.ENCHANTED_BOOK)));
            sender.sendMessage(color("&aGave " + player.getName() + " a " + enchant + " " + args[3] + " book"));
        }
        return true;
    }
}
