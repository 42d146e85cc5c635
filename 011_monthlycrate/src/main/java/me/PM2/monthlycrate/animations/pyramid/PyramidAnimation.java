package me.PM2.monthlycrate.animations.pyramid;

import java.util.ArrayList;
import java.util.List;

import me.PM2.monthlycrate.MonthlyCrate;
import me.PM2.monthlycrate.utils.ArmorStandBuilder;
import me.PM2.monthlycrate.utils.Common;
import me.PM2.monthlycrate.utils.PreRewardGiveEvent;
import me.PM2.monthlycrate.utils.RepeatingTaskHelper;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

/** Five stands in a pyramid holding the crate's items, revealed one by one as the rewards, then the final reward. */
public class PyramidAnimation extends BukkitRunnable {
    private static final double[][] PLACES = {{0, 1, 0}, {-1, 0, -1}, {1, 0, -1}, {1, 0, 1}, {-1, 0, 1}};
    final RepeatingTaskHelper helper;
    final Player player;
    final String crateName;
    final World world;
    final Location location;
    final List<ItemStack> rewards;
    final List<ItemStack> displayItems;
    final List<ItemStack> finalItems;
    final Block crateBlock;
    final Inventory inventory;
    final ItemStack finalReward;
    final Effect effect;
    final Sound sound;
    final ArmorStand[] stands = new ArmorStand[5];
    final ArmorStand[] nameStands = new ArmorStand[5];
    final boolean reveal;
    /** The rewards given so far. */
    final List<ItemStack> rewardItems = new ArrayList<>();
    private final PreRewardGiveEvent event;

    public PyramidAnimation(RepeatingTaskHelper helper, Player player, String crateName, World world, Location location,
            List<ItemStack> rewards, List<ItemStack> displayItems, List<ItemStack> finalItems, Block crateBlock,
            Inventory inventory, ItemStack finalReward, Effect effect, Sound sound) {
        this.helper = helper;
        this.player = player;
        this.crateName = crateName;
        this.world = world;
        this.location = location.clone().add(0.5, 0, 0.5);
        this.rewards = rewards;
        this.displayItems = displayItems;
        this.finalItems = finalItems;
        this.crateBlock = crateBlock;
        this.inventory = inventory;
        this.finalReward = finalReward;
        this.effect = effect;
        this.sound = sound;
        this.event = new PreRewardGiveEvent(player);
        this.reveal = MonthlyCrate.getInstance().getConfig().getBoolean("crates." + crateName + ".reveal", true);
    }

    @Override
    public void run() {
        int ticks = helper.getTicks();
        helper.tick();
        if (ticks == 0) {
            for (int i = 0; i < stands.length; i++) {
                Location place = location.clone().add(PLACES[i][0], PLACES[i][1], PLACES[i][2]);
                ItemStack shown = displayItems.get(i % displayItems.size());
                stands[i] = new ArmorStandBuilder(place).hide().disableGravity().spawn();
                stands[i].setItemInHand(shown);
                nameStands[i] = new ArmorStandBuilder(place.clone().add(0, 0.3, 0)).hide().disableGravity().makeSmall()
                        .setCustomName(true, Common.colorize(shown.getItemMeta().getDisplayName())).spawn();
                MonthlyCrate.registerStand(stands[i]);
                MonthlyCrate.registerStand(nameStands[i]);
            }
            Bukkit.getPluginManager().callEvent(event);
        }
        if (ticks == 20) {
            new PyramidAnimation$1(this, rewards, event).runTask(MonthlyCrate.getInstance());
        } else if (ticks == 40) {
            new PyramidAnimation$3(this, rewards, event).runTask(MonthlyCrate.getInstance());
        } else if (ticks == 60) {
            new PyramidAnimation$9(this, rewards, event).runTask(MonthlyCrate.getInstance());
        } else if (ticks == 80) {
            new PyramidAnimation$4(this, rewards, event).runTask(MonthlyCrate.getInstance());
        } else if (ticks == 100) {
            new PyramidAnimation$2(this, rewards, event).runTask(MonthlyCrate.getInstance());
        } else if (ticks == 160) {
            helper.cancel();
            new PyramidAnimation$6(this).runTask(MonthlyCrate.getInstance());
        }
    }

    /** Never 0. */
    static int getFlag() {
        return 1;
    }
}
