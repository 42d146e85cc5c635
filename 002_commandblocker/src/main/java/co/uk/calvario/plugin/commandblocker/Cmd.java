package co.uk.calvario.plugin.commandblocker;

import java.util.List;
import java.util.Locale;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * /block &lt;command&gt;: blocks the command for players, or unblocks it when it is blocked; the list is kept in
 * config.yml under blockedCommands.
 */
public class Cmd implements CommandExecutor {

    private Main plugin;

    public Cmd(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length != 1) {
            return false;
        }
        String blockedCommand = args[0].replaceFirst("^/", "").toLowerCase(Locale.ROOT);
        List<String> blockedCommands = plugin.getConfig().getStringList("blockedCommands");
        if (blockedCommands.remove(blockedCommand)) {
            sender.sendMessage(ChatColor.GREEN + "/" + blockedCommand + " is no longer blocked.");
        } else {
            blockedCommands.add(blockedCommand);
            sender.sendMessage(ChatColor.GREEN + "/" + blockedCommand + " is now blocked.");
        }
        plugin.getConfig().set("blockedCommands", blockedCommands);
        plugin.saveConfig();
        return true;
    }
}
