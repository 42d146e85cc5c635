package me.PM2.monthlycrate.animations.spinning;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.monthlycrate.MonthlyCrate;
import me.PM2.monthlycrate.cratesHandler.Crate;
import me.PM2.monthlycrate.hologramHandler.Hologram;
import me.PM2.monthlycrate.utils.BlockHandler;
import me.PM2.monthlycrate.utils.RepeatingTaskHelper;
import me.PM2.monthlycrate.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * The spinning animation: the crate block gives way to a ring of 8 prizes (and a second ring of 12 where the crate
 * asks for it) that spins round a prize above the crate; then the chosen prizes fly to the player.
 */
public class SpinningAnimation2 extends BukkitRunnable {
    static final int SPIN_TICKS = 100;
    final RepeatingTaskHelper helper;
    final boolean strikeLightning;
    final String effectType;
    final Location crateLocation;
    final Location explosionLocation;
    Hologram displayHologram;
    Hologram crateHologram;
    Hologram spinHologram;
    final List<Hologram> holograms = new ArrayList<>();
    final List<Hologram> secondaryHolograms = new ArrayList<>();
    final List<Hologram> extraHolograms = new ArrayList<>();
    final List<Hologram> extraSecondaryHolograms = new ArrayList<>();
    final List<Hologram> firstRowStands = holograms;
    final List<Hologram> firstRowPrizes = secondaryHolograms;
    final List<Hologram> secondRowStands = extraHolograms;
    final List<Hologram> secondRowPrizes = extraSecondaryHolograms;
    final HashMap<Hologram, ItemStack> prizes = new HashMap<>();
    final List<ItemStack> wonPrizes = new ArrayList<>();
    final String crate;
    final String crateName;
    final Crate settings;
    final Player player;
    final BlockHandler blockHandler = new BlockHandler();
    final Set<Listener> listeners;

    public SpinningAnimation2(RepeatingTaskHelper helper, Player player, Crate settings, Location crateLocation,
            Set<Listener> listeners) {
        this.helper = helper;
        this.player = player;
        this.settings = settings;
        this.crate = settings.getName();
        this.crateName = settings.getName();
        this.crateLocation = crateLocation;
        this.explosionLocation = crateLocation.clone().add(0.5, 1, 0.5);
        this.listeners = listeners;
        String path = "crates." + crateName + ".";
        strikeLightning = MonthlyCrate.getInstance().getConfig().getBoolean(path + "lightning");
        effectType = MonthlyCrate.getInstance().getConfig().getString(path + "effect", "");
    }

    @Override
    public void run() {
        int ticks = helper.getTicks();
        helper.tick();
        Location center = crateLocation.clone().add(0.5, 1, 0.5);
        if (ticks == 0) {
            blockHandler.hide(crateLocation);
            List<ItemStack> items = MonthlyCrate.getCrateItems(crateName, "rewards");
            boolean secondRow = MonthlyCrate.getInstance().getConfig().getBoolean("crates." + crateName + ".second-row");
            displayHologram = new Hologram(center.clone().add(0, 2, 0), crateName);
            spinHologram = new Hologram(center.clone().add(0, 1.3, 0), null);
            crateHologram = prize(new Hologram(center.clone().add(0, 1, 0), null), items);
            for (int n = 0; n < (secondRow ? 20 : 8); n++) {
                Hologram stand = new Hologram(center, null);
                (n < 8 ? holograms : extraHolograms).add(stand);
                (n < 8 ? secondaryHolograms : extraSecondaryHolograms).add(prize(new Hologram(center, null), items));
            }
        }
        if (ticks < SPIN_TICKS) {
            for (int n = 0; n < holograms.size(); n++) {
                place(holograms.get(n), secondaryHolograms.get(n), Utils.pointOnCircle(center, 2, 0.1 * ticks, 8, n));
            }
            for (int n = 0; n < extraHolograms.size(); n++) {
                place(extraHolograms.get(n), extraSecondaryHolograms.get(n),
                        Utils.pointOnCircle(center.clone().add(0, 1, 0), 3, -0.1 * ticks, 12, n));
            }
            if (ticks % 20 == 0) {
                later(() -> new SpinningAnimation2$1(this, secondaryHolograms.get(ticks / 20 % 8)).run(), 0);
                later(() -> new SpinningAnimation2$4(this, holograms.get(ticks / 20 % 8)).run(), 0);
                later(() -> new SpinningAnimation2$5(this, holograms.get((ticks / 20 + 4) % 8)).run(), 0);
                later(() -> new SpinningAnimation2$6(this).run(), 0);
                later(() -> new SpinningAnimation2$7(this).run(), 0);
            }
        } else if (ticks == SPIN_TICKS) {
            List<Integer> prizeNumbers = new ArrayList<>();
            int count = Math.max(1, MonthlyCrate.getInstance().getConfig().getInt("crates." + crateName + ".prizes", 1));
            while (prizeNumbers.size() < Math.min(count, holograms.size() + extraHolograms.size())) {
                int n = ThreadLocalRandom.current().nextInt(holograms.size() + extraHolograms.size());
                if (!prizeNumbers.contains(n)) {
                    prizeNumbers.add(n);
                }
            }
            later(() -> new SpinningAnimation2$2(this).run(), 0);
            later(() -> new SpinningAnimation2$8(this).run(), 0);
            later(() -> new CentrePrize(this).run(), 0);
            for (int n : prizeNumbers) {
                later(() -> (n < 8 ? new FirstRowPrize(this, n) : new SecondRowPrize(this, n)).run(), 0);
            }
            later(() -> new Teardown(this, prizeNumbers).run(), 1);
            later(() -> new SpinningAnimation2$12(this).run(), 60);
            helper.cancel();
        }
    }

    /** Each part is made in its own task, so that one that cannot load stops no other. */
    private static void later(Runnable part, long delay) {
        MonthlyCrate.getInstance().getServer().getScheduler().runTaskLater(MonthlyCrate.getInstance(), part, delay);
    }

    private Hologram prize(Hologram hologram, List<ItemStack> items) {
        ItemStack item = items.get(ThreadLocalRandom.current().nextInt(items.size())).clone();
        prizes.put(hologram, item);
        hologram.showItem(player, item);
        return hologram;
    }

    private static void place(Hologram stand, Hologram prize, Location location) {
        stand.teleport(location.clone().add(0, 0.3, 0));
        prize.teleport(location);
    }

    /** Never null. */
    static String[] getFlags() {
        return new String[0];
    }

    static class CentrePrize extends BukkitRunnable {
        final SpinningAnimation2 animation;

        CentrePrize(SpinningAnimation2 animation) {
            this.animation = animation;
        }

        @Override
        public void run() {
            final String[] flowState = SpinningAnimation2.getFlags();
            final Hologram spinHologram = this.animation.spinHologram;
            final Hologram crateHologram = this.animation.crateHologram;
            try {
                if (flowState != null) {
                    if (crateHologram == null) {
                        return;
                    }
                    this.animation.wonPrizes.add(this.animation.prizes.get(crateHologram));
                }
            }
            catch (RuntimeException ex) {
                throw rethrow(ex);
            }
            final RepeatingTaskHelper repeatingTaskHelper = new RepeatingTaskHelper();
            repeatingTaskHelper.setTaskId(Bukkit.getServer().getScheduler().scheduleAsyncRepeatingTask(MonthlyCrate.getInstance(), new SpinningEnd(repeatingTaskHelper, this.animation.crate, this.animation.player.getLocation(), spinHologram, crateHologram, this.animation.player, this.animation.prizes, this.animation.settings), 0L, 1L));
            MonthlyCrate.repeatingTasks.add(repeatingTaskHelper);
        }

        private static RuntimeException rethrow(final RuntimeException ex) {
            return ex;
        }
    }

    static class FirstRowPrize
    extends BukkitRunnable {
        final SpinningAnimation2 animation;
        private final int prizeNumber;

        FirstRowPrize(SpinningAnimation2 animation, int prizeNumber) {
            this.animation = animation;
            this.prizeNumber = prizeNumber;
        }

        @Override
        public void run() {
            Hologram stand = this.animation.firstRowStands.get(this.prizeNumber);
            Hologram prize = this.animation.firstRowPrizes.get(this.prizeNumber);
            this.animation.wonPrizes.add(this.animation.prizes.get(prize));
            RepeatingTaskHelper repeatingTaskHelper = new RepeatingTaskHelper();
            repeatingTaskHelper.setTaskId(Bukkit.getServer().getScheduler().scheduleAsyncRepeatingTask(MonthlyCrate.getInstance(), new SpinningEnd(repeatingTaskHelper, this.animation.crate, this.animation.player.getLocation(), stand, prize, this.animation.player, this.animation.prizes, this.animation.settings), 0, 1));
            MonthlyCrate.repeatingTasks.add(repeatingTaskHelper);
        }
    }

    static class SecondRowPrize
    extends BukkitRunnable {
        final SpinningAnimation2 animation;
        private final int prizeNumber;

        SecondRowPrize(SpinningAnimation2 animation, int prizeNumber) {
            this.animation = animation;
            this.prizeNumber = prizeNumber;
        }

        @Override
        public void run() {
            Hologram stand = this.animation.secondRowStands.get(this.prizeNumber - 8);
            Hologram prize = this.animation.secondRowPrizes.get(this.prizeNumber - 8);
            this.animation.wonPrizes.add(this.animation.prizes.get(prize));
            RepeatingTaskHelper repeatingTaskHelper = new RepeatingTaskHelper();
            repeatingTaskHelper.setTaskId(Bukkit.getServer().getScheduler().scheduleAsyncRepeatingTask(MonthlyCrate.getInstance(), new SpinningEnd(repeatingTaskHelper, this.animation.crate, this.animation.player.getLocation(), stand, prize, this.animation.player, this.animation.prizes, this.animation.settings), 0, 1));
            MonthlyCrate.repeatingTasks.add(repeatingTaskHelper);
        }
    }

    static class Teardown extends BukkitRunnable
    {
        final SpinningAnimation2 owner;
        private final List prizeNumbers;

        Teardown(final SpinningAnimation2 owner, final List prizeNumbers) {
            this.owner = owner;
            this.prizeNumbers = prizeNumbers;
        }

        @Override
        public void run() {
            for (int n = 0; n < 8; ++n) {
                if (!this.prizeNumbers.contains(n)) {
                    final Hologram stand = this.owner.holograms.get(n);
                    final Hologram prize = this.owner.secondaryHolograms.get(n);
                    stand.remove();
                    prize.remove();
                }
            }
            if (this.owner.extraHolograms != null && !this.owner.extraHolograms.isEmpty()) {
                for (int n = 0; n < 12; ++n) {
                    if (!this.prizeNumbers.contains(n + 8)) {
                        final Hologram stand = this.owner.extraHolograms.get(n);
                        final Hologram prize = this.owner.extraSecondaryHolograms.get(n);
                        stand.remove();
                        prize.remove();
                    }
                }
            }
            this.owner.blockHandler.reset(this.owner.crateLocation);
            final int previousSize = MonthlyCrate.activeLocations.size();
            MonthlyCrate.activeLocations.remove(this.owner.crateLocation);
            MonthlyCrate.activeLocations.remove(this.owner.crateLocation.clone().add(0.0, 1.0, 0.0));
            MonthlyCrate.activeLocations.remove(this.owner.crateLocation.clone().add(0.0, -1.0, 0.0));
            // No exact match was removed: drop the first stored location lying within 0.01 blocks of the crate
            if (previousSize == MonthlyCrate.activeLocations.size()) {
                for (int i = 0; i < MonthlyCrate.activeLocations.size(); ++i) {
                    final Location location = MonthlyCrate.activeLocations.get(i);
                    if (location.getWorld() == this.owner.crateLocation.getWorld() && location.distance(this.owner.crateLocation) < 0.01) {
                        MonthlyCrate.activeLocations.remove(location);
                        break;
                    }
                }
            }
            if (MonthlyCrate.openers.contains(this.owner.player)) {
                MonthlyCrate.openers.remove(this.owner.player);
            }
            final Iterator iterator = this.owner.listeners.iterator();
            while (iterator.hasNext()) {
                HandlerList.unregisterAll((Listener) iterator.next());
            }
        }
    }
}
