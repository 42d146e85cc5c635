package me.PM2.monthlycrate.animations.display;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.monthlycrate.MonthlyCrate;
import me.PM2.monthlycrate.utils.ArmorStandBuilder;
import me.PM2.monthlycrate.utils.Common;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/** The display animation: the crate's item on a main stand, three rewards on stands around it, then given. */
public class DisplayAnimation {
    boolean waterEnabled;
    boolean lavaEnabled;
    final Location origin;
    final World world;
    final ArmorStand[] stands = new ArmorStand[3];
    ArmorStand mainStand;
    String rewardKey;
    final String crateName;
    final Player player;
    final List<ItemStack> rewardItems = new ArrayList<>();
    Entity target;
    Entity display;

    public DisplayAnimation(Player player, String crateName, Location origin) {
        this.player = player;
        this.crateName = crateName;
        this.origin = origin.clone().add(0.5, 0, 0.5);
        this.world = origin.getWorld();
        waterEnabled = MonthlyCrate.getInstance().getConfig().getBoolean("crates." + crateName + ".water");
        lavaEnabled = MonthlyCrate.getInstance().getConfig().getBoolean("crates." + crateName + ".lava");
    }

    public void start() {
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        List<ItemStack> rewards = MonthlyCrate.getCrateItems(crateName, "rewards");
        mainStand = new ArmorStandBuilder(origin.clone().add(0, 1, 0)).hide().disableGravity().spawn();
        display = mainStand;
        for (int i = 0; i < stands.length; i++) {
            ItemStack reward = rewards.get(ThreadLocalRandom.current().nextInt(rewards.size())).clone();
            stands[i] = new ArmorStandBuilder(origin.clone().add(i - 1, 0, 1)).hide().disableGravity()
                    .setCustomName(true, Common.colorize(reward.getItemMeta().getDisplayName())).spawn();
            stands[i].setItemInHand(reward);
            MonthlyCrate.registerStand(stands[i]);
        }
        MonthlyCrate.registerStand(mainStand);
        target = stands[1];
        // each part is made in its own task, so that one that cannot load stops no other
        BukkitScheduler scheduler = plugin.getServer().getScheduler();
        List<BukkitTask> effects = new ArrayList<>();
        scheduler.runTask(plugin, () -> effects.add(new Flames(this).runTaskTimer(plugin, 0, 10)));
        scheduler.runTask(plugin, () -> effects.add(new DisplayAnimation$1(this).runTaskTimer(plugin, 0, 5)));
        scheduler.runTaskLater(plugin, () -> new DisplayAnimation$4(this).run(), 60);
        scheduler.runTaskLater(plugin, () -> effects.forEach(BukkitTask::cancel), 100);
        scheduler.runTaskLater(plugin, () -> new DisplayAnimation$3(this).run(), 100);
        // the display ends: its crate and opener are free again
        scheduler.runTaskLater(plugin, () -> {
            MonthlyCrate.activeLocations.remove(origin.clone().subtract(0.5, 0, 0.5));
            MonthlyCrate.openers.remove(player);
        }, 100);
    }

    /** Never empty. */
    static MonthlyCrate[] getCrates() {
        return new MonthlyCrate[] {MonthlyCrate.getInstance()};
    }

    static class Flames
    extends BukkitRunnable {
        final DisplayAnimation animation;

        Flames(DisplayAnimation displayAnimation) {
            this.animation = displayAnimation;
        }

        /**
         * Each run plays five flame effects one block above the display, then five more two blocks
         * above it.
         */
        public void run() {
            Location location = this.animation.display.getLocation();
            location.add(0.0, 1.0, 0.0);
            for (int i = 0; i < 5; ++i) {
                this.animation.display.getLocation().getWorld().playEffect(location, Effect.MOBSPAWNER_FLAMES, 1);
            }
            // This moves the same Location again, which gives the second height.
            location.add(0.0, 1.0, 0.0);
            for (int i = 0; i < 5; ++i) {
                this.animation.display.getLocation().getWorld().playEffect(location, Effect.MOBSPAWNER_FLAMES, 1);
            }
        }
    }
}
