/*
 * Handles the pinprompt command and its subcommands: creating a PIN, changing one's own PIN,
 * setting another player's PIN, and reloading the plugin. Each subcommand checks its own
 * permission. When that check fails, or the arguments match no subcommand, the sender only sees
 * the version banner from sendDefaultMessage. PINs live in the data config under
 * player-pins.<uuid>. Create and self-change both open the inventory manager's PIN GUI instead of
 * taking the PIN as typed text. Tab completion suggests subcommands, known player names and every
 * four-digit PIN the GUI can produce.
 */
package me.privoto.ppt.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import me.privoto.ppt.PinPrompt;
import me.privoto.ppt.utils.PluginDetails;
import me.privoto.ppt.utils.StringHelper;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MainCommand extends Command {

    /**
     * Registers under the name pinprompt with pin and pp as aliases, so /pp create and /pinprompt
     * create reach the same execute call.
     */
    public MainCommand() {
        super("pinprompt");
        setAliases(Arrays.asList("pin", "pp"));
        setDescription("Plugin main command");
    }

    @Override
    public boolean execute(final CommandSender sender, final String baseLabel, final String[] args) {
        final StringHelper stringHelper = PinPrompt.getInstance().getStringHelper();

        // Empty input and any first word other than the three subcommands fall through to the
        // banner; the comparison ignores case, so /pp CREATE still works.
        if (args.length < 1 || !(args[0].equalsIgnoreCase("create") || args[0].equalsIgnoreCase("change") || args[0].equalsIgnoreCase("reload"))) {
            sendDefaultMessage(sender);
            return true;
        }

        if (args[0].equalsIgnoreCase("create")) {
            // A missing permission shows the banner rather than an error, the same output as an
            // unknown subcommand.
            if (!sender.hasPermission("pinprompt.command.create")) {
                sendDefaultMessage(sender);
                return true;
            }

            // Opening a GUI needs a Player, so the console is turned away here.
            if (!(sender instanceof Player)) {
                stringHelper.tellSender(sender, "&cYou must be a player to use this!");
                return true;
            }

            final Player player = (Player) sender;
            final UUID uuid = player.getUniqueId();

            // A non-null string at player-pins.<uuid> means a PIN is already stored, and creating
            // is only allowed when none exists.
            if (PinPrompt.getInstance().getDataManager().getConfig().getString("player-pins." + uuid.toString()) != null) {
                stringHelper.tellPlayer(player, stringHelper.getLang("PIN Already Created"));
                return true;
            }

            // No return follows, but the change and reload checks below fail because args[0] is
            // create, so control reaches the final return true.
            PinPrompt.getInstance().getInventoryManager().openNewPINInventory(player, false, true);
        }

        // The argument count picks the form: one word changes the sender's own PIN through the
        // GUI, three words set another player's PIN directly, and any other count shows the
        // banner.
        if (args[0].equalsIgnoreCase("change")) {
            if (args.length == 1) {
                if (!sender.hasPermission("pinprompt.command.change")) {
                    sendDefaultMessage(sender);
                    return true;
                }

                if (!(sender instanceof Player)) {
                    stringHelper.tellSender(sender, "&cYou must be a player to use this!");
                    return true;
                }

                final Player player = (Player) sender;
                final UUID uuid = player.getUniqueId();

                // The reverse of the create check: changing is only allowed when a PIN is already
                // stored.
                if (PinPrompt.getInstance().getDataManager().getConfig().getString("player-pins." + uuid.toString()) == null) {
                    stringHelper.tellPlayer(player, stringHelper.getLang("No PIN Created"));
                    return true;
                }

                PinPrompt.getInstance().getInventoryManager().openNewPINInventory(player, false, true);
                return true;
            }

            if (args.length == 3) {
                // Setting someone else's PIN needs its own permission, separate from the one for
                // changing your own.
                if (!sender.hasPermission("pinprompt.command.change.other")) {
                    sendDefaultMessage(sender);
                    return true;
                }

                final String playerName = args[1];
                final String newPin = args[2];

                try {
                    Integer.parseInt(newPin);
                } catch (NumberFormatException exception) {
                    // Players get a [PinPrompt] prefix on the reply while the console receives the
                    // bare text; every reply in this branch follows that pattern.
                    stringHelper.tellSender(sender, (sender instanceof Player ? "&c[PinPrompt] " : "") + "&cYou didn't enter 4 vaild numbers.");
                    return true;
                }

                // The PIN must be four digits from 1 to 9, because the GUI offers only slots 1 to
                // 9. For example, 1234 passes but 1034 and -123 fail.
                if (!newPin.matches("[1-9]{4}")) {
                    stringHelper.tellSender(sender, (sender instanceof Player ? "&c[PinPrompt] " : "") + "&cYou didn't enter 4 vaild numbers.");
                    return true;
                }

                // The name is resolved to an OfflinePlayer, so the target need not be online, and
                // its UUID becomes the data key.
                final OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(playerName);

                final UUID uuid = offlinePlayer.getUniqueId();

                // Stores the PIN as a string, the same form that create and the join check read
                // back with getString.
                PinPrompt.getInstance().getDataManager().getConfig().set("player-pins." + uuid.toString(), newPin);
                // Fills %player% and %newpin% into the reply, so /pp change <name> 4821 reports
                // that player's pin as 4821.
                stringHelper.tellSender(sender, (sender instanceof Player ? "&c[PinPrompt] " : "") + "&aSet %player%'s pin to %newpin%"
                    .replace("%player%", offlinePlayer.getName())
                    .replace("%newpin%", newPin));
                return true;
            }

            sendDefaultMessage(sender);
            return true;
        }

        if (args[0].equalsIgnoreCase("reload")) {
            if (!sender.hasPermission("pinprompt.command.reload")) {
                sendDefaultMessage(sender);
                return true;
            }

            // Reload checks no Player type, so it also works from the console.
            PinPrompt.getInstance().reloadPlugin(sender);
        }
        return true;
    }

    @Override
    public List<String> tabComplete(
        final CommandSender sender,
        final String alias,
        final String[] args
    ) {
        // Builds the full candidate list for the word being typed, then narrows it by prefix in
        // the return.
        final List<String> completions = new ArrayList<>();

        if (args.length == 1) {
            completions.add("create");
            completions.add("change");
            completions.add("reload");
        } else if (args[0].equalsIgnoreCase("change")) {
            if (args.length == 2) {
                final OfflinePlayer[] offlinePlayers = Bukkit.getOfflinePlayers();

                for (final OfflinePlayer player : offlinePlayers) {
                    // Players with no known name are skipped so that no null reaches the list.
                    if (player.getName() != null) {
                        completions.add(player.getName());
                    }
                }
            }

            if (args.length == 3) {
                // Lists every four-digit number without a 0, matching the digits 1 to 9 that the
                // GUI offers: 9^4 = 6561 entries from 1111 to 9999.
                for (int i = 1111; i <= 9999; i++) {
                    if (!String.valueOf(i).contains("0")) {
                        completions.add(Integer.toString(i));
                    }
                }
            }
        }

        // An empty last word returns every candidate; otherwise only case-insensitive prefix
        // matches remain. For example, "ch" leaves only change, and "12" as the PIN leaves the 81
        // values from 1211 to 1299 that contain no zero.
        return args[args.length - 1].isEmpty() ? completions : completions.stream().filter(name -> name.toLowerCase().startsWith(args[args.length - 1].toLowerCase())).collect(Collectors.toList());
    }

    /**
     * Prints the version and the purchaser and nonce values from PluginDetails, framed by blank
     * lines; this is the fallback output for bad input and missing permissions alike.
     */
    private void sendDefaultMessage(final CommandSender sender) {
        final PluginDetails pluginDetails = PinPrompt.getInstance().getPluginDetails();

        PinPrompt.getInstance().getStringHelper().tellSender(
            sender,
            "",
            "&aThis server is running &a&lPinPrompt %version%".replace("%version%", pluginDetails.getVersion()),
            "",
            "&aPurchaser details: &a&l%purchaser% &a| &a&l%nonce%".replace("%purchaser%", pluginDetails.getPurchaser()).replace("%nonce%", pluginDetails.getNonce()),
            ""
        );
    }
}
