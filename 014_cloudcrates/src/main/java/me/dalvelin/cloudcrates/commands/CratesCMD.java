/*
 * Handles the plugin's main command by branching first on how many arguments were given and then
 * on the first argument, matched without regard to case. Senders with the permission from
 * ChatUtils can reload files and managers, save key data, get crate items, run a config converter,
 * view a player's key counts, and add keys to one player or to all online players. Key grants go
 * through a KeyReceiveEvent, so listeners can cancel a grant or change its amount before the key
 * store is updated. Incomplete or wrong argument lists are answered with the message for the first
 * missing or invalid part, or with the help message.
 */
package me.dalvelin.cloudcrates.commands;

import java.util.HashMap;
import java.util.UUID;

import me.dalvelin.cloudcrates.Main;
import me.dalvelin.cloudcrates.api.events.KeyReceiveEvent;
import me.dalvelin.cloudcrates.hooks.CrateHolograms;
import me.dalvelin.cloudcrates.utils.data.DataManager;
import me.dalvelin.cloudcrates.utils.info.SoundAreas;
import me.dalvelin.cloudcrates.utils.other.ChatUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CratesCMD implements CommandExecutor {
    /**
     * Read from Main when the executor is constructed, so the plugin instance and its fileUtils
     * must already be set up by then; every message below is looked up in this reference.
     */
    FileConfiguration messageFile = Main.getInstance().fileUtils.getMessagesFile();

    @Override
    public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
        HashMap<String, String> placeholders = new HashMap<>();
        // Without this permission none of the subcommands run; players instead get the main menu
        // in the else branch, whatever arguments they typed.
        if (sender.hasPermission(ChatUtils.getPermission())) {
            if (args.length == 0) {
                // With no arguments a player gets the main menu and its sound, while any other
                // sender gets the help text with %version% taken from the plugin description.
                if (sender instanceof Player) {
                    Player player = (Player) sender;
                    ChatUtils.playSound(player, ChatUtils.getSound(Main.getInstance().fileUtils.getConfigFile(), SoundAreas.MAIN_MENU.getName()));
                    Main.getInstance().inventoryManager.openMainGUI(player);
                } else {
                    placeholders.put("%version%", Main.getInstance().getDescription().getVersion());
                    ChatUtils.sendMessage(messageFile, sender, "Help-Message", placeholders);
                }
            } else if (args.length == 1) {
                // Reloads the config and messages files first, then the inventory, reward and
                // hologram managers, and only then confirms to the sender.
                if (args[0].equalsIgnoreCase("reload")) {
                    DataManager.getInstance().reloadConfig(Main.getInstance().fileUtils.getConfigFile(), Main.getInstance().fileUtils.getCFile());
                    DataManager.getInstance().reloadConfig(Main.getInstance().fileUtils.getMessagesFile(), Main.getInstance().fileUtils.getMFile());
                    Main.getInstance().inventoryManager.reload();
                    Main.getInstance().rewardManager.reload();
                    CrateHolograms.getInstance().reload();
                    ChatUtils.sendMessage(messageFile, sender, "Config-Reloaded", null);
                } else if (args[0].equalsIgnoreCase("update")) {
                    Main.getInstance().fileUtils.update(sender);
                } else if (args[0].equalsIgnoreCase("save")) {
                    Main.getInstance().keysData.save();
                    ChatUtils.sendMessage(messageFile, sender, "Config-Saved", null);
                } else if (args[0].equalsIgnoreCase("place")) {
                    // Only a player receives the generic crate item, but the Crate-Placer message
                    // goes to any sender, so the console gets the message with no item.
                    if (sender instanceof Player) {
                        Player player = (Player) sender;
                        player.getInventory().addItem(Main.getInstance().itemManager.getCrateItem());
                    }
                    ChatUtils.sendMessage(messageFile, sender, "Crate-Placer", null);
                } else if (args[0].equalsIgnoreCase("convert")) {
                    // The converter runs only while the plugin named here is enabled; both replies
                    // are plain strings, not entries from the messages file.
                    if (Main.getInstance().getServer().getPluginManager().isPluginEnabled("CustomCrates")) {
                        Main.getInstance().converter.convert();
                        sender.sendMessage("[Converter] CustomCrates config has been converted.");
                    } else {
                        sender.sendMessage("[Converter] CustomCrates is currently not enabled. Please try again once its enabled.");
                    }
                } else if (args[0].equalsIgnoreCase("info")) {
                    // With one argument these three subcommands lack their target, so each replies
                    // with the error for the first missing part: a player for info and give, a
                    // crate for giveall.
                    ChatUtils.sendMessage(messageFile, sender, "Invalid-Player", null);
                } else if (args[0].equalsIgnoreCase("giveall")) {
                    ChatUtils.sendMessage(messageFile, sender, "Invalid-Crate", null);
                } else if (args[0].equalsIgnoreCase("give")) {
                    ChatUtils.sendMessage(messageFile, sender, "Invalid-Player", null);
                } else {
                    // Any other single argument gets the help message.
                    placeholders.put("%version%", Main.getInstance().getDescription().getVersion());
                    ChatUtils.sendMessage(messageFile, sender, "Help-Message", placeholders);
                }
            } else if (args.length == 2) {
                if (args[0].equalsIgnoreCase("info")) {
                    // The player lookup is repeated below each time the name or UUID is needed.
                    if (Bukkit.getPlayer(args[1]) != null) {
                        UUID pID = Bukkit.getPlayer(args[1]).getUniqueId();
                        // Each line of the Player-Information message is sent in order; a line
                        // containing %format%, in any letter case, is not sent itself but replaced
                        // by one line per crate built from the format string. For example, with
                        // crates vote and rare holding 3 and 0 keys, a format of "%crate%:
                        // %amount%" sends "vote: 3" and then "rare: 0".
                        for (String message : ChatUtils.getMessage(messageFile, sender, "Player-Information")) {
                            if (message.toLowerCase().contains("%format%")) {
                                String format = ChatUtils.getFormat(messageFile);
                                for (String crate : Main.getInstance().keysData.getCrates()) {
                                    sender.sendMessage(ChatUtils.getColor(format.replace("%crate%", crate).replace("%amount%", Main.getInstance().keysData.getPlayerKeys(pID, crate).toString())));
                                }
                            } else {
                                // Color codes are translated before %player% is replaced, so the
                                // player name is inserted after translation.
                                sender.sendMessage(ChatUtils.getColor(message).replace("%player%", Bukkit.getPlayer(args[1]).getName()));
                            }
                        }
                    } else {
                        ChatUtils.sendMessage(messageFile, sender, "Invalid-Player", null);
                    }
                } else if (args[0].equalsIgnoreCase("giveall")) {
                    // With two arguments giveall still lacks an amount: an empty crate list shows
                    // help, a known crate (compared in lower case) reports the missing integer,
                    // and an unknown one reports Invalid-Crate.
                    if (Main.getInstance().keysData.getLowercaseCrates().isEmpty()) {
                        ChatUtils.sendMessage(messageFile, sender, "Help-Message", placeholders);
                    } else {
                        if (Main.getInstance().keysData.getLowercaseCrates().contains(args[1].toLowerCase())) {
                            ChatUtils.sendMessage(messageFile, sender, "Invalid-Integer", null);
                        } else {
                            ChatUtils.sendMessage(messageFile, sender, "Invalid-Crate", null);
                        }
                    }
                } else if (args[0].equalsIgnoreCase("give")) {
                    // The player is checked before the crate list; a valid player with crates
                    // configured is told the crate is invalid because none was given.
                    if (Bukkit.getPlayer(args[1]) != null) {

                        if (Main.getInstance().keysData.getLowercaseCrates().isEmpty()) {
                            ChatUtils.sendMessage(messageFile, sender, "Help-Message", placeholders);
                        } else {
                            ChatUtils.sendMessage(messageFile, sender, "Invalid-Crate", null);
                        }
                    } else {
                        ChatUtils.sendMessage(messageFile, sender, "Invalid-Player", null);
                    }
                } else if (args[0].equalsIgnoreCase("place")) {
                    // A crate name accepted by isCrate gets that crate's own item through
                    // getCrate; as in the one-argument form, a non-player sender gets only the
                    // message.
                    if (ChatUtils.isCrate(args[1])) {
                        if (sender instanceof Player) {
                            Player player = (Player) sender;
                            player.getInventory().addItem(Main.getInstance().itemManager.getCrateItem(ChatUtils.getCrate(args[1])));
                        }
                        ChatUtils.sendMessage(messageFile, sender, "Crate-Placer", null);
                    } else {
                        ChatUtils.sendMessage(messageFile, sender, "Invalid-Crate", null);
                    }
                } else {
                    placeholders.put("%version%", Main.getInstance().getDescription().getVersion());
                    ChatUtils.sendMessage(messageFile, sender, "Help-Message", placeholders);
                }
            } else if (args.length == 3) {
                if (args[0].equalsIgnoreCase("giveall")) {
                    if (Main.getInstance().keysData.getLowercaseCrates().isEmpty()) {
                        ChatUtils.sendMessage(messageFile, sender, "Help-Message", placeholders);
                    } else {
                        if (Main.getInstance().keysData.getLowercaseCrates().contains(args[1].toLowerCase())) {
                            // Keys move only when the crate is in the lowercase list and the third
                            // argument passes isInteger; matchCrate supplies the crate name as
                            // stored, and if it returns null the typed name is shown instead.
                            if (ChatUtils.isInteger(args[2])) {
                                if (ChatUtils.matchCrate(args[1]) == null) {
                                    placeholders.put("%crate%", args[1]);
                                } else {
                                    placeholders.put("%crate%", ChatUtils.matchCrate(args[1]));
                                }
                                placeholders.put("%amount%", args[2]);

                                // Each online player gets a separate event, and a cancelled event
                                // skips only that player. The stored count becomes the current
                                // count plus the event's amount, which a listener may have
                                // changed, while %amount% still shows the typed number. For
                                // example, "giveall vote 5" for a player holding 3 keys stores 8
                                // unless a listener changes the amount.
                                for (Player player : Bukkit.getOnlinePlayers()) {
                                    KeyReceiveEvent keyReceiveEvent = new KeyReceiveEvent(player, ChatUtils.matchCrate(args[1]), Integer.valueOf(args[2]));
                                    Bukkit.getPluginManager().callEvent(keyReceiveEvent);

                                    if (keyReceiveEvent.isCancelled()) {
                                        continue;
                                    }
                                    Main.getInstance().keysData.setPlayerCrate(player.getUniqueId(), ChatUtils.matchCrate(args[1]), Main.getInstance().keysData.getPlayerKeys(player.getUniqueId(), ChatUtils.matchCrate(args[1])) + keyReceiveEvent.getAmount());

                                    ChatUtils.sendMessage(messageFile, player, "Key-Received", placeholders);
                                }
                                // The sender's confirmation names everyone and is sent even if
                                // every event was cancelled or no player is online.
                                placeholders.put("%player%", "everyone");
                                ChatUtils.sendMessage(messageFile, sender, "Key-Given", placeholders);
                                placeholders.clear();
                            } else {
                                ChatUtils.sendMessage(messageFile, sender, "Invalid-Integer", null);
                            }
                        } else {
                            ChatUtils.sendMessage(messageFile, sender, "Invalid-Crate", null);
                        }
                    }
                } else if (args[0].equalsIgnoreCase("give")) {
                    // The player is checked first, then the crate in the third argument; a known
                    // crate here means only the amount is missing.
                    if (Bukkit.getPlayer(args[1]) != null) {
                        if (Main.getInstance().keysData.getLowercaseCrates().isEmpty()) {
                            ChatUtils.sendMessage(messageFile, sender, "Help-Message", placeholders);
                        } else {
                            if (Main.getInstance().keysData.getLowercaseCrates().contains(args[2].toLowerCase())) {
                                ChatUtils.sendMessage(messageFile, sender, "Invalid-Integer", null);
                            } else {
                                ChatUtils.sendMessage(messageFile, sender, "Invalid-Crate", null);
                            }
                        }
                    } else {
                        ChatUtils.sendMessage(messageFile, sender, "Invalid-Player", null);
                    }
                } else {
                    placeholders.put("%version%", Main.getInstance().getDescription().getVersion());
                    ChatUtils.sendMessage(messageFile, sender, "Help-Message", placeholders);
                }
            } else if (args.length == 4) {
                // The full give form checks target player, then crate, then amount, and each
                // failure stops with its own message.
                if (args[0].equalsIgnoreCase("give")) {
                    if (Bukkit.getPlayer(args[1]) != null) {
                        if (Main.getInstance().keysData.getLowercaseCrates().isEmpty()) {
                            ChatUtils.sendMessage(messageFile, sender, "Help-Message", placeholders);
                        } else {
                            if (Main.getInstance().keysData.getLowercaseCrates().contains(args[2].toLowerCase())) {
                                if (ChatUtils.isInteger(args[3])) {
                                    if (ChatUtils.matchCrate(args[2]) == null) {
                                        placeholders.put("%crate%", args[2]);
                                    } else {
                                        placeholders.put("%crate%", ChatUtils.matchCrate(args[2]));
                                    }
                                    placeholders.put("%amount%", args[3]);

                                    Player target = Bukkit.getPlayer(args[1]);
                                    // The event carries the matched crate name and the parsed
                                    // amount; as in giveall, the stored total adds the event's
                                    // amount while the target's message shows the typed amount.
                                    KeyReceiveEvent keyReceiveEvent = new KeyReceiveEvent(target, ChatUtils.matchCrate(args[2]), Integer.valueOf(args[3]));
                                    Bukkit.getPluginManager().callEvent(keyReceiveEvent);
                                    // On cancel, no keys are stored and the sender is not told
                                    // they were given. This return skips the final clear, which is
                                    // harmless because the map is local to this call.
                                    if (keyReceiveEvent.isCancelled()) {
                                        return true;
                                    } else {
                                        Main.getInstance().keysData.setPlayerCrate(target.getUniqueId(), ChatUtils.matchCrate(args[2]), Main.getInstance().keysData.getPlayerKeys(target.getUniqueId(), ChatUtils.matchCrate(args[2])) + keyReceiveEvent.getAmount());
                                        ChatUtils.sendMessage(messageFile, target, "Key-Received", placeholders);

                                        // %player% is added only after the target's message has
                                        // gone out, so it is set only for the sender's Key-Given
                                        // text.
                                        placeholders.put("%player%", target.getName());
                                        ChatUtils.sendMessage(messageFile, sender, "Key-Given", placeholders);
                                        placeholders.clear();
                                    }
                                } else {
                                    ChatUtils.sendMessage(messageFile, sender, "Invalid-Integer", null);
                                }
                            } else {
                                ChatUtils.sendMessage(messageFile, sender, "Invalid-Crate", null);
                            }
                        }
                    } else {
                        ChatUtils.sendMessage(messageFile, sender, "Invalid-Player", null);
                    }
                } else {
                    placeholders.put("%version%", Main.getInstance().getDescription().getVersion());
                    ChatUtils.sendMessage(messageFile, sender, "Help-Message", placeholders);
                }
            } else {
                // More than four arguments get the help message.
                placeholders.put("%version%", Main.getInstance().getDescription().getVersion());
                ChatUtils.sendMessage(messageFile, sender, "Help-Message", placeholders);
            }
            placeholders.clear();
        } else {
            // Players without the permission get the same main menu and sound as with no
            // arguments; other senders get a fixed text that is not taken from the messages file.
            if (sender instanceof Player) {
                Player player = (Player) sender;
                ChatUtils.playSound(player, ChatUtils.getSound(Main.getInstance().fileUtils.getConfigFile(), SoundAreas.MAIN_MENU.getName()));
                Main.getInstance().inventoryManager.openMainGUI(player);
            } else {
                sender.sendMessage(ChatUtils.getColor("&4&l[!] &cYou dont have permission to do this."));
            }
        }
        // Every path returns true. Bukkit would read false as incorrect usage and also send the
        // command's usage text.
        return true;
    }
}
