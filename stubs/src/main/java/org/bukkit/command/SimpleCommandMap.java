// Stand-in for the Bukkit API's SimpleCommandMap: commands by name, alias and "prefix:name".
package org.bukkit.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SimpleCommandMap {
    protected final Map<String, Command> knownCommands = new HashMap<>();

    public boolean register(String fallbackPrefix, Command command) {
        String prefix = fallbackPrefix.toLowerCase(Locale.ROOT) + ":";
        for (String label : command.getAliases()) {
            knownCommands.putIfAbsent(label.toLowerCase(Locale.ROOT), command);
            knownCommands.putIfAbsent(prefix + label.toLowerCase(Locale.ROOT), command);
        }
        knownCommands.put(prefix + command.getName().toLowerCase(Locale.ROOT), command);
        return knownCommands.putIfAbsent(command.getName().toLowerCase(Locale.ROOT), command) == null;
    }

    public Command getCommand(String name) {
        return knownCommands.get(name.toLowerCase(Locale.ROOT));
    }

    /**
     * The commands (with their slash) that a chat line being typed may complete to; once it holds a space, what the
     * command completes its arguments to, if the sender may run it.
     */
    public List<String> tabComplete(CommandSender sender, String cmdLine) {
        List<String> matches = new ArrayList<>();
        int space = cmdLine.indexOf(' ');
        if (space >= 0) {
            String label = cmdLine.substring(cmdLine.startsWith("/") ? 1 : 0, space);
            Command command = getCommand(label);
            return command == null || !command.testPermissionSilent(sender) ? matches
                    : command.tabComplete(sender, label, cmdLine.substring(space + 1).split(" ", -1));
        }
        knownCommands.keySet().stream().filter(name -> ("/" + name).startsWith(cmdLine.toLowerCase(Locale.ROOT)))
                .sorted().forEach(name -> matches.add("/" + name));
        return matches;
    }

    /** Runs a command line (without its slash); false when no such command is known. */
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split(" +");
        Command command = getCommand(parts[0]);
        if (command == null) {
            return false;
        }
        command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        return true;
    }
}
