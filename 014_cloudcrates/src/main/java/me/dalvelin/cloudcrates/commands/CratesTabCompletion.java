/*
 * Supplies tab suggestions for the crates command by argument position: subcommand names first,
 * online player names for info and give, crate names from the key store, and amounts from 1 to 64
 * in powers of two in the last slot of give and giveall.
 */
package me.dalvelin.cloudcrates.commands;

import java.util.ArrayList;
import java.util.List;

import me.dalvelin.cloudcrates.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class CratesTabCompletion implements TabCompleter {

    @Override
    public List<String> onTabComplete(final CommandSender sender, final Command cmd, final String label, final String[] args) {
        ArrayList<String> tab = new ArrayList<>();

        // All eight names are returned without matching them against the partly typed argument.
        if (args.length == 1) {
            tab.add("update");
            tab.add("save");
            tab.add("convert");
            tab.add("place");
            tab.add("reload");
            tab.add("info");
            tab.add("give");
            tab.add("giveall");
            return tab;
        } else if (args.length == 2) {

            if (args[0].equalsIgnoreCase("info") || args[0].equalsIgnoreCase("give")) {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    tab.add(player.getName());
                }
                return tab;
            }

            if (args[0].equalsIgnoreCase("giveall")) {
                return Main.getInstance().keysData.getCrates();
            }
        } else if (args.length == 3) {
            // give takes its crate at the third position, one slot later than giveall, so crate
            // names and amounts are offered one position later.
            if (args[0].equalsIgnoreCase("give")) {
                return Main.getInstance().keysData.getCrates();
            }

            if (args[0].equalsIgnoreCase("giveall")) {
                tab.add("1");
                tab.add("2");
                tab.add("4");
                tab.add("8");
                tab.add("16");
                tab.add("32");
                tab.add("64");
                return tab;
            }
        } else if (args.length == 4) {
            if (args[0].equalsIgnoreCase("give")) {
                tab.add("1");
                tab.add("2");
                tab.add("4");
                tab.add("8");
                tab.add("16");
                tab.add("32");
                tab.add("64");
                return tab;
            }
        }
        tab.clear();

        // Positions not handled above, such as the second argument of place, return null, which
        // Bukkit treats as a request for its default completion of online player names.
        return null;
    }
}
