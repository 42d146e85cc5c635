package me.PM2.monthlycrate.listeners;

import java.util.HashSet;
import java.util.Set;

import me.PM2.monthlycrate.MonthlyCrate;
import me.PM2.monthlycrate.animations.cosmic.PreCosmicAnimation;
import me.PM2.monthlycrate.animations.display.DisplayAnimation;
import me.PM2.monthlycrate.animations.pyramid.PrePyramidAnimation;
import me.PM2.monthlycrate.animations.spinning.SpinningAnimation2;
import me.PM2.monthlycrate.cratesHandler.Crate;
import me.PM2.monthlycrate.utils.RepeatingTaskHelper;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/** A crate's key used on a block of the crate's kind opens the crate with its animation. */
public class CrateListener implements Listener {
    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK || event.getItem() == null) {
            return;
        }
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        FileConfiguration config = plugin.getConfig();
        for (Crate crate : plugin.getCrateHandler().getCrates()) {
            String path = "crates." + crate.getName();
            Block block = event.getClickedBlock();
            if (!config.isSet(path + ".key") || !event.getItem().isSimilar(plugin.getKey(crate.getName()))
                    || block.getType() != Material.getMaterial(config.getString(path + ".block", ""))) {
                continue;
            }
            event.setCancelled(true);
            Player player = event.getPlayer();
            Location location = block.getLocation();
            if (MonthlyCrate.activeLocations.contains(location)) {
                return;
            }
            ItemStack hand = player.getItemInHand();
            hand.setAmount(hand.getAmount() - 1);
            player.getInventory().setItemInHand(hand.getAmount() > 0 ? hand : null);
            MonthlyCrate.activeLocations.add(location);
            MonthlyCrate.openers.add(player);
            MonthlyCrate.runningAnimations++;
            MonthlyCrate.playerAnimations.merge(player, 1, Integer::sum);
            Set<Listener> listeners = new HashSet<>();
            RepeatingTaskHelper helper = new RepeatingTaskHelper();
            switch (config.getString(path + ".animation", "")) {
                case "cosmic":
                    plugin.registerTeam();
                    helper.setTaskId(plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin,
                            new PreCosmicAnimation(helper, player, new ItemStack(block.getType()), location,
                                    crate.getName(), listeners), 0, 1));
                    break;
                case "display":
                    new DisplayAnimation(player, crate.getName(), location).start();
                    break;
                case "pyramid":
                    new PrePyramidAnimation(player, crate.getName(), location).start();
                    break;
                default:
                    helper.setTaskId(plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin,
                            new SpinningAnimation2(helper, player, crate, location, listeners), 0, 1));
            }
            return;
        }
    }
}
