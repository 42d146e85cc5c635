/*
 * Advances the reboot countdown once per scheduler run, broadcasting warnings at configured
 * seconds and shutting the server down when it reaches zero. Negative values, which mean
 * cancelled, are left alone.
 */
package gg.welrefen.reboot.threads;

import gg.welrefen.reboot.Main;
import gg.welrefen.reboot.utils.RebootUtil;
import gg.welrefen.reboot.utils.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class RebootThread extends BukkitRunnable {

    private FileConfiguration Config = Main.getInstance().getConfig();

    @Override
    public void run() {


        int rebootTime = RebootUtil.getRebootTime();

        if (rebootTime > 0) {

            // Check to see if the time is in the config as a reboot message notification
            if (Config.getList("reboot-message-intervals").contains(rebootTime) || Config.getList("reboot-message-intervals").contains(String.valueOf(rebootTime))) {
                // The intervals list is matched both as numbers and as strings, so YAML entries
                // like 60 or "60" both trigger a broadcast.
                Bukkit.getServer().broadcastMessage(Main.Color(Config.getString("reboot-broadcast-message").replaceAll("%time%", TimeUnit.toString(rebootTime))));
            }

            RebootUtil.setRebootTime(rebootTime - 1);

        } else if (rebootTime == 0) {

            for (World world : Bukkit.getWorlds()) {
                world.save();
            }

            // Resets the in-memory countdown to the full interval before shutting down; the data
            // file is not rewritten here.
            RebootUtil.setRebootTime( Config.getInt("reboot-time") * 60);

            Bukkit.savePlayers();
            for (Player player : Bukkit.getOnlinePlayers()) {
                player.kickPlayer(Main.Color(Config.getString("reboot-kick-message")));
            }
            Bukkit.shutdown();
        }

    }

}
