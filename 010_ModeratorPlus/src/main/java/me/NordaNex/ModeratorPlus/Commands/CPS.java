/*
 * Runs a timed test on a named online player and reports the rate to the player who asked once the
 * time runs out. The plugin's shared map holds one counter per target UUID: an entry set to zero
 * here marks a test as running and blocks a second test on the same target. A delayed task divides
 * the final count by the configured seconds, sends the result, and removes the entry so the target
 * can be tested again.
 */
package me.NordaNex.ModeratorPlus.Commands;

import java.util.HashMap;
import java.util.UUID;

import me.NordaNex.ModeratorPlus.ModeratorPlus;
import me.NordaNex.ModeratorPlus.Utils.ChatUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

@SuppressWarnings("all")
public class CPS implements CommandExecutor {
    private ModeratorPlus plugin;
    private ChatUtils chat;

    public CPS(ModeratorPlus plugin) {
        this.plugin = plugin;
        chat = plugin.getChat();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            chat.sendConsoleMessage(plugin.getConfig().getString("must-be-player"));
            return false;
        }
        Player p = (Player) sender;
        if (!p.hasPermission("moderatorplus.cps")) {
            chat.sendMessage(p, plugin.getConfig().getString("no-permission"));
            return false;
        }
        if (!plugin.getConfig().getBoolean("cps.module-enabled")) {
            chat.sendMessage(p, plugin.getConfig().getString("cps.module-currently-disabled"));
            // A disabled module returns true while the other rejections return false, so only
            // those also make Bukkit show the usage text.
            return true;
        }
        if (args.length != 1) {
            chat.sendMessage(p, plugin.getConfig().getString("cps.usage"));
            return false;
        }
        Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            chat.sendMessage(p, plugin.getConfig().getString("cps.player-not-found"));
            return false;
        }
        HashMap<UUID, Integer> cpsTest = plugin.getCpsTest();

        if (cpsTest.containsKey(target.getUniqueId())) {
            chat.sendMessage(p, plugin.getConfig().getString("cps.player-already-testing")
                    .replace("%PLAYER%", target.getName()));
            return false;
        }
        // The counter starts at 0, and the task uses whatever value the map holds for the target
        // when it fires.
        cpsTest.put(target.getUniqueId(), 0);

        chat.sendMessage(p, plugin.getConfig().getString("cps.running-test")
                .replace("%PLAYER%", target.getName()));

        // The delay is test-seconds times 20 ticks, Bukkit's 20 ticks per second, so a 5-second
        // test waits 100 ticks; the result goes to the requesting player captured here.
        new BukkitRunnable() {
            @Override
            public void run() {
                // Holding test-seconds in a double makes the division fractional, so a count of 47
                // over 5 seconds reports 9.4 rather than 9.
                double testLength = plugin.getConfig().getInt("cps.test-seconds");
                double cps = (cpsTest.get(target.getUniqueId()) / testLength);
                chat.sendMessage(p, plugin.getConfig().getString("cps.success-message")
                        .replace("%PLAYER%", target.getName())
                        .replace("%CPS%", String.valueOf(cps)));
                cpsTest.remove(target.getUniqueId());
            }
        }.runTaskLater(plugin, plugin.getConfig().getInt("cps.test-seconds") * 20L);

        return true;
    }
}
