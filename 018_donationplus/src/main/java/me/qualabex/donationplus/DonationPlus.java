/*
 * Runs a donation announcement command and a timed "GG wave" on a Bukkit server. On enable it
 * fills the GG list from the plugin config, registers the chat listener that reads that list, and
 * loads message text from config.yml into fields. The command reloads those fields, starts a wave,
 * or announces a donation for an online player by broadcasting the formatted message and running
 * console perk commands. The wave deadline is kept in timeLeft, which the chat listener compares
 * against the current time.
 */
package me.qualabex.donationplus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.qualabex.donationplus.listeners.ChatListener;
import org.tordera.announcements.util.chat.DefaultFontInfo;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class DonationPlus extends JavaPlugin implements CommandExecutor {

    private String[] helpMessage = {};
    private List<String> donateMessage = new ArrayList<>();
    private String nopermissionMessage = "";
    private String reloadMessage = "";
    private String invalidplayerMessage = "";
    private boolean centerDonate = true;
    /**
     * Absolute wave end time in epoch milliseconds, not a remaining duration; the starting value
     * of 0 is always in the past, so no wave is active until one is started.
     */
    private long timeLeft = 0;
    private List<String> ggList = new ArrayList<>();
    private final Random random = new Random();
    private List<String> perkCommands = new ArrayList<>();
    /**
     * Set by each loadDonationMessages call so the reload branch can tell whether the most recent
     * load succeeded.
     */
    private boolean configLoaded = false;
    /**
     * Half the chat width in pixels; centeredMessage pads so that the middle of the message lands
     * at this offset.
     */
    private static final int CENTER_PX = 175;

    public void onEnable() {
        // Runs before the listener is registered, so the list is already filled when the first
        // chat event can read it.
        this.loadGGList();
        this.getServer().getPluginManager().registerEvents(new ChatListener(this), this);
        this.loadDonationMessages();
    }

    private void loadDonationMessages() {
        File file = new File(this.getDataFolder() + File.separator + "config.yml");
        // The bundled default is copied only when no file exists, so an edited config is not
        // overwritten here.
        if (!file.exists()) {
            this.saveResource("config.yml", true);
        }

        YamlConfiguration configuration = new YamlConfiguration();

        try {
            configuration.load(file);
            configLoaded = true;
        } catch (Exception e) {
            e.printStackTrace();
            configLoaded = false;
            return;
        }

        centerDonate = configuration.getBoolean("options.center-donate-message");
        donateMessage = configuration.getStringList("messages.donate");
        // Help lines have their color codes translated once here and are never centered or
        // personalized.
        helpMessage = format(configuration.getStringList("messages.help"),false,null).toArray(new String[0]);
        nopermissionMessage = ChatColor.translateAlternateColorCodes('&', configuration.getString("messages.nopermission"));
        invalidplayerMessage = ChatColor.translateAlternateColorCodes('&', configuration.getString("messages.invalidplayer"));
        reloadMessage = ChatColor.translateAlternateColorCodes('&', configuration.getString("messages.reloaded"));
        perkCommands = configuration.getStringList("commands");

    }

    private List<String> format(List<String> list, boolean center, String playerName) {
        List<String> newList = new ArrayList<>();

        // Each line has {{NAME}} replaced first and its & color codes translated second, so
        // centering measures the final text including its section codes.
        for (String s : list) {
            if (playerName != null && playerName != "")
                s = s.replaceAll("\\{\\{NAME}}", playerName);

            if (center) {
                newList.add(centeredMessage(ChatColor.translateAlternateColorCodes('&', s)));
            } else {
                newList.add(ChatColor.translateAlternateColorCodes('&', s));
            }
        }
        return newList;

    }

    /**
     * Only ops or holders of donationplus.run get past this check; zero args or more than one
     * shows the help, and a single arg is "reload", "start" or otherwise a player name.
     */
    public boolean onCommand(CommandSender commandSender, Command cmd, String label, String[] args) {
        if (!commandSender.isOp() && !commandSender.hasPermission("donationplus.run")) {
            commandSender.sendMessage(nopermissionMessage);
            return true;
        }

        if (args.length == 0) {
            commandSender.sendMessage(helpMessage);
            return true;
        }

        if (args.length == 1) {
            if (args[0].equalsIgnoreCase("reload")) {
                this.loadDonationMessages();
                if (!configLoaded) {
                    commandSender.sendMessage(ChatColor.RED + "Could not reload config.yml, see the console for details.");
                    return true;
                }
                commandSender.sendMessage(reloadMessage);
                return true;
            }

            if(args[0].equalsIgnoreCase("start")){
                Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("messages.ggwave-start")));
                // Duration is in seconds: with 30 the deadline is set 30000 ms ahead and the stop
                // broadcast is scheduled 600 ticks later, at 20 ticks per second.
                Long duration = this.getConfig().getLong("options.gg-wave-duration");
                this.setTimeLeft(System.currentTimeMillis() + (duration * 1000L));
                Bukkit.getScheduler().runTaskLater(this, () -> {
                    Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("messages.ggwave-stop")));
                }, 20L * duration);
                return true;
            }


            String stringName = args[0];
            Player target;
            if ((target = Bukkit.getPlayer(stringName)) == null || !target.isOnline()) {
                commandSender.sendMessage(invalidplayerMessage);
                return true;
            }

            // Formatted once with the target's name, so every online player receives identical
            // lines.
            String[] personalizedDonateMessage = format(donateMessage, centerDonate, target.getName()).toArray(new String[0]);

            for (Player online : Bukkit.getOnlinePlayers()) {
                online.sendMessage(personalizedDonateMessage);

                // The perk commands sit inside the online-player loop and fill {{NAME}} with each
                // online player's name, so 3 players online and 2 commands give 6 console
                // dispatches.
                for (String s : perkCommands) {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), s.replaceAll("\\{\\{NAME}}", online.getName()));
                }
            }

            // When this option is on, a donation also starts a wave exactly as the start
            // subcommand does.
            if(this.getConfig().getBoolean("options.start-gg-wave-on-donate-cmd")){
                Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("messages.ggwave-start")));
                Long duration = this.getConfig().getLong("options.gg-wave-duration");
                this.setTimeLeft(System.currentTimeMillis() + (duration * 1000L));
                Bukkit.getScheduler().runTaskLater(this, () -> {
                    Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("messages.ggwave-stop")));
                }, 20L * duration);
            }

            return true;
        }

        commandSender.sendMessage(helpMessage);
        return true;
    }

    public long getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(long timeLeft) {
        this.timeLeft = timeLeft;
    }

    public List<String> getGgList() {
        return ggList;
    }

    public Random getRandom() {
        return random;
    }

    public void loadGGList() {
        ggList.clear();
        // Entries are copied into the existing list instead of replacing it, so a reference
        // obtained from getGgList keeps seeing the current entries.
        for(String s : this.getConfig().getStringList("list")) {
            ggList.add(s);
        }
    }


    /**
     * Null or empty input returns an empty string with no padding.
     */
    private String centeredMessage(String message){
        if(message == null || message.equals("")) return "";
        int messagePxSize = 0;
        boolean previousCode = false;
        boolean isBold = false;

        for(char c : message.toCharArray()){
            // A section sign marks the next character as a format code; that character is not
            // measured, 'l' or 'L' turns bold on, and any other code turns bold off.
            if(c == '§'){
                previousCode = true;
            } else if(previousCode){
                previousCode = false;
                if(c == 'l' || c == 'L'){
                    isBold = true;
                } else {
                    isBold = false;
                }
            } else {
                DefaultFontInfo dFI = DefaultFontInfo.getDefaultFontInfo(c);
                messagePxSize += isBold ? dFI.getBoldLength() : dFI.getLength();
                // one pixel gap after each character
                messagePxSize++;
            }
        }

        // Example: text measuring 100 px halves to 50, leaving 125 px to fill; spaces of width w
        // plus the 1 px gap are added until the total reaches 125, which is ceil(125 / (w + 1))
        // spaces. Text of 350 px or more gets no padding.
        int halvedMessageSize = messagePxSize / 2;
        int toCompensate = CENTER_PX - halvedMessageSize;
        int spaceLength = DefaultFontInfo.SPACE.getLength();
        spaceLength = spaceLength + 1;
        StringBuilder sb = new StringBuilder();
        for(int compensated = 0; compensated < toCompensate; compensated += spaceLength){
            sb.append(" ");
        }
        return sb.toString() + message;
    }
}
