package me.PM2.monthlycrate.commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.PM2.monthlycrate.MonthlyCrate;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class ConstructTabComplete implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (!(player.isOp() ||
                    player.hasPermission(lookupStrings[0]))) {
                return new ArrayList<>();
            }
        }
        boolean commandMatches = command.getName().equalsIgnoreCase(MonthlyCrate.getInstance().getConfig().getString(lookupStrings[4]));
        if (commandMatches) {
            List<String> completions = new ArrayList<>();
            if (args.length == 1) {
                List<String> results1 = new ArrayList<>();
                List<String> subCommands = new ArrayList<>();
                subCommands.add(lookupStrings[6]);
                subCommands.add(lookupStrings[11]);
                subCommands.add(lookupStrings[5]);
                subCommands.add(lookupStrings[12]);
                subCommands.add(lookupStrings[2]);
                subCommands.add(lookupStrings[1]);
                subCommands.add(lookupStrings[8]);
                subCommands.add(lookupStrings[3]);
                subCommands.add(lookupStrings[9]);
                for (int i = 0; i < subCommands.size(); i++) {
                    if (args[0].equals("")) {
                        results1.add(subCommands.get(i));
                    } else {
                        if (subCommands.get(i).toLowerCase()
                                .startsWith(args[0].toLowerCase()))
                            results1.add(subCommands.get(i));
                    }
                }
                Collections.sort(results1);
                return results1;
            }
            if (args.length == 2) {
                if (args[0].equalsIgnoreCase(lookupStrings[5]) ||
                        args[0].equalsIgnoreCase(lookupStrings[12])) {
                    List<String> results1 = new ArrayList<>();
                    if (args[1].equals(""))
                        for (Player p : Bukkit.getOnlinePlayers())
                            results1.add(p.getName());
                    else
                        for (Player p : Bukkit.getOnlinePlayers()) {
                            if (p.getName().toLowerCase()
                                    .startsWith(args[1].toLowerCase())) {
                                results1.add(p.getName());
                            }
                        }
                    Collections.sort(results1);
                    return results1;
                }
                if (args[0].equalsIgnoreCase(lookupStrings[2])) {
                    List<String> results1 = new ArrayList<>();
                    List<String> results2 = MonthlyCrate.getCrateNames();
                    for (int i = 0; i < results2.size(); i++) {
                        if (args[1].equals(""))
                            results1.add(results2.get(i));
                        else {
                            if (results2.get(i).toLowerCase()
                                    .startsWith(args[1].toLowerCase()))
                                results1.add(results2.get(i));
                        }
                    }
                    Collections.sort(results1);
                    return results1;
                }
                if (args[0].equalsIgnoreCase(lookupStrings[3])) {
                    List<String> results1 = new ArrayList<>();
                    List<String> results2 = new ArrayList<>();
                    results2.add(lookupStrings[11]);
                    results2.add(lookupStrings[5]);
                    results2.add(lookupStrings[12]);
                    results2.add(lookupStrings[2]);
                    for (int i = 0; i < results2.size(); i++) {
                        if (args[1].equals(""))
                            results1.add(results2.get(i));
                        else {
                            if (results2.get(i).toLowerCase()
                                    .startsWith(args[1].toLowerCase()))
                                results1.add(results2.get(i));
                        }
                    }
                    Collections.sort(results1);
                    return results1;
                }
                if (args[0].equalsIgnoreCase(lookupStrings[9])) {
                    List<String> results1 = new ArrayList<>();
                    List<String> results2 = new ArrayList<>();
                    results2.add(lookupStrings[10]);
                    results2.add(lookupStrings[7]);
                    for (int i = 0; i < results2.size(); i++) {
                        if (args[1].equals(""))
                            results1.add(results2.get(i));
                        else {
                            if (results2.get(i).toLowerCase()
                                    .startsWith(args[1].toLowerCase()))
                                results1.add(results2.get(i));
                        }
                    }
                    Collections.sort(results1);
                    return results1;
                }
                return completions;
            }
            if (args.length == 3) {
                if (args[0].equalsIgnoreCase(lookupStrings[5]) ||
                        args[0].equalsIgnoreCase(lookupStrings[12])) {
                    List<String> results1 = new ArrayList<>();
                    List<String> results2 = MonthlyCrate.getCrateNames();
                    for (int i = 0; i < results2.size(); i++) {
                        if (args[2].equals(""))
                            results1.add(results2.get(i));
                        else {
                            if (results2.get(i).toLowerCase()
                                    .startsWith(args[2].toLowerCase()))
                                results1.add(results2.get(i));
                        }
                    }
                    Collections.sort(results1);
                    return results1;
                }
                if (args[0].equalsIgnoreCase(lookupStrings[3]) &&
                        args[1].equalsIgnoreCase(lookupStrings[2])) {
                    List<String> results1 = new ArrayList<>();
                    List<String> results2 = MonthlyCrate.getKeyNames();
                    for (int i = 0; i < results2.size(); i++) {
                        if (args[2].equals(""))
                            results1.add(results2.get(i));
                        else {
                            if (results2.get(i).toLowerCase()
                                    .startsWith(args[2].toLowerCase()))
                                results1.add(results2.get(i));
                        }
                    }
                    Collections.sort(results1);
                    return results1;
                }
                if (args[0].equalsIgnoreCase(lookupStrings[3]) &&
                        (args[1].equalsIgnoreCase(lookupStrings[5]) ||
                                args[1].equalsIgnoreCase(lookupStrings[12]))) {
                    List<String> results2 = new ArrayList<>();
                    if (args[2].equals("")) {
                        for (Player p : Bukkit.getOnlinePlayers())
                            results2.add(p.getName());
                    } else {
                        for (Player p : Bukkit.getOnlinePlayers()) {
                            if (p.getName().toLowerCase()
                                    .startsWith(args[2].toLowerCase())) {
                                results2.add(p.getName());
                            }
                        }
                    }
                    Collections.sort(results2);
                    return results2;
                }
                return completions;
            }
            if (args.length == 4) {
                if (args[0].equalsIgnoreCase(lookupStrings[3]) &&
                        (args[1].equalsIgnoreCase(lookupStrings[5]) ||
                                args[1].equalsIgnoreCase(lookupStrings[12]))) {
                    List<String> results1 = new ArrayList<>();
                    List<String> results2 = MonthlyCrate.getKeyNames();
                    for (int i = 0; i < results2.size(); i++) {
                        if (args[3].equals(""))
                            results1.add(results2.get(i));
                        else {
                            if (results2.get(i).toLowerCase()
                                    .startsWith(args[3].toLowerCase()))
                                results1.add(results2.get(i));
                        }
                    }
                    Collections.sort(results1);
                    return results1;
                }
                return completions;
            }
        }
        // no completions for other commands or argument counts
        return null;
    }

    private static final String[] lookupStrings;

    // Decodes the length-prefixed, XOR-encoded string table
    static {
        String[] _lookup_buffer_p = new String[13];
        int count = unpackStrings(_lookup_buffer_p, 0, "", '\b', 86);
        unpackStrings(_lookup_buffer_p, count, "", '\u0004', 69);
        lookupStrings = _lookup_buffer_p;
    }

    private static int unpackStrings(String[] target, int index, String packed, char firstLength, int yek) {
        int length = packed.length();
        char partLength = firstLength;
        int pos = -1;
        while (true) {
            pos++;
            target[index++] = strDecrypt(yek, _lookup_string_sh(packed.substring(pos, pos + partLength)));
            if ((pos += partLength) >= length)
                return index;
            partLength = packed.charAt(pos);
        }
    }

    private static String strDecrypt(int yek, char[] strArray) {
        for (int j = strArray.length, i = 0; j > i; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 61;
                    break;
                case 1:
                    mask = 28;
                    break;
                case 2:
                    mask = 64;
                    break;
                case 3:
                    mask = 121;
                    break;
                case 4:
                    mask = 110;
                    break;
                case 5:
                    mask = 80;
                    break;
                default:
                    mask = 87;
                    break;
            }
            strArray[i] = (char) (strArray[i] ^ (yek ^ mask));
        }
        return new String(strArray).intern();
    }

    private static char[] _lookup_string_sh(String part) {
        char[] parsed = part.toCharArray();
        if (parsed.length < 2)
            parsed[0] ^= (char) 87;
        return parsed;
    }

}
