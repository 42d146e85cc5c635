package me.PM2.monthlycrate.animations.cosmic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Matcher;

import me.PM2.monthlycrate.MonthlyCrate;
import me.PM2.monthlycrate.utils.Common;
import me.PM2.monthlycrate.utils.RepeatingTaskHelper;
import me.PM2.monthlycrate.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Giant;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Team;

public class CosmicAnimation extends BukkitRunnable {
    private static String key;
    private static final String[] strings;

    final RepeatingTaskHelper helper;
    String crateName;
    Player player;
    Giant giant;
    float scale;
    int level = 0;
    double duration;
    final World world;
    final Location origin;
    Location target;
    List<ItemStack> displayItems;
    List<Location> locations;
    final List<ItemStack> rewards;
    List<RepeatingTaskHelper> tasks;
    Set<Listener> listeners;
    final Set<ItemStack> grantedItems;
    List<ArmorStand> armorStands = new ArrayList<ArmorStand>();

    static {
        final String[] decoded = new String[8];
        int count = 0;
        setKey(null);
        String blob = "";
        char partLength = '\u0011';
        int seed = 33;
        int index = -1;
        boolean secondBlob = false;
        // each entry is stored as a length character followed by its characters
        while (true) {
            index++;
            decoded[count++] = decrypt(seed, toKeyChars(blob.substring(index, index + partLength)));
            if ((index += partLength) < blob.length()) {
                partLength = blob.charAt(index);
                continue;
            }
            if (secondBlob) {
                break;
            }
            // the remaining entries come from a second block with another seed
            secondBlob = true;
            blob = "";
            partLength = '\u0018';
            seed = 123;
            index = -1;
        }
        strings = decoded;
    }

    public CosmicAnimation(final RepeatingTaskHelper repeatingTaskHelper, final Location location, final String crateName, final Player player, final Location location2, final Set<Listener> set, final Giant giant) {
        final FileConfiguration config = MonthlyCrate.getInstance().getConfig();
        this.duration = config.getDouble(CosmicAnimation.strings[6]);
        this.displayItems = new ArrayList<ItemStack>();
        this.locations = new ArrayList<Location>();
        this.tasks = new ArrayList<RepeatingTaskHelper>();
        this.grantedItems = new HashSet<ItemStack>();
        this.helper = repeatingTaskHelper;
        this.world = location.getWorld();
        this.origin = new Location(this.world, location.getX(), location.getY(), location.getZ());
        this.scale = 1.0f;
        this.crateName = crateName;
        this.scale = (float) (this.scale + 0.45);
        this.player = player;
        this.target = location2;
        this.listeners = set;
        this.giant = giant;
        this.level = MonthlyCrate.getInstance().getConfig().getInt(CosmicAnimation.strings[7] + crateName + CosmicAnimation.strings[2]);
        this.duration = 150 + this.level * 35 + 80;
        List<String> stringList = new ArrayList<String>();
        if (MonthlyCrate.getInstance().getConfig().isSet(CosmicAnimation.strings[7] + crateName + CosmicAnimation.strings[3])) {
            stringList = MonthlyCrate.getInstance().getConfig().getStringList(CosmicAnimation.strings[7] + crateName + CosmicAnimation.strings[3]);
        }
        final Location add = this.origin.clone().add(0.0, 4.0, 0.0);

        if (stringList != null && !stringList.isEmpty()) {
            this.armorStands = new ArrayList<ArmorStand>(Arrays.asList(MonthlyCrate.spawnArmorStands(add, this.player, crateName)));
            for (final ArmorStand armorStand : this.armorStands) {
                MonthlyCrate.prepareArmorStand(armorStand);
            }
        }

        for (int k = 0; k < this.level; ++k) {
            this.locations.add(Utils.pointOnCircle(this.origin.clone().add(0.0, 2.0, 0.0), 4.0, 0.0085, this.level, k));
        }

        this.rewards = new ArrayList<ItemStack>(MonthlyCrate.getCrateItems(crateName, CosmicAnimation.strings[1]));
        for (final ItemStack next : this.rewards) {
            final String permissionPath = String.valueOf((String) next.getItemMeta().getLore().get(0)) + CosmicAnimation.strings[0];
            if (!MonthlyCrate.getInstance().getConfig().isSet(permissionPath)) {
                continue;
            }
            for (final String permission : MonthlyCrate.getInstance().getConfig().getStringList(permissionPath)) {
                if (this.player.hasPermission(permission)) {
                    this.grantedItems.add(next);
                }
            }
        }

        // items the player already has permission for are not handed out
        for (final ItemStack itemStack : this.grantedItems) {
            while (this.rewards.contains(itemStack)) {
                this.rewards.remove(itemStack);
            }
        }
    }

    @Override
    public void run() {
        if (this.helper.getTicks() == this.duration) {
            new BukkitRunnable() {
                private static final String[] announceStrings;

                static {
                    final String[] decoded = new String[9];
                    int count = 0;
                    String blob = "";
                    char partLength = '\r';
                    int seed = 85;
                    int index = -1;
                    boolean secondBlob = false;
                    while (true) {
                        index++;
                        decoded[count++] = decrypt(seed, toKeyChars(blob.substring(index, index + partLength)));
                        if ((index += partLength) < blob.length()) {
                            partLength = blob.charAt(index);
                            continue;
                        }
                        if (secondBlob) {
                            break;
                        }
                        secondBlob = true;
                        blob = "";
                        partLength = '\u000e';
                        seed = 40;
                        index = -1;
                    }
                    announceStrings = decoded;
                }

                @Override
                public void run() {
                    final List<String> stringList = MonthlyCrate.getInstance().getConfig().getStringList(announceStrings[8] + CosmicAnimation.this.crateName + announceStrings[7]);
                    if (stringList != null) {
                        for (int n = 0; n < stringList.size(); ++n) {
                            try {
                                String s = stringList.get(n);
                                final String displayName = CosmicAnimation.this.displayItems.get(0).getItemMeta().getDisplayName();
                                if (displayName.contains("")) {
                                    s = s.replace(announceStrings[6], Common.colorize(Matcher.quoteReplacement(CosmicAnimation.this.displayItems.get(0).getItemMeta().getDisplayName()).replace("", ""))).replace(announceStrings[4], Common.stripColors(Common.colorize(Matcher.quoteReplacement(CosmicAnimation.this.displayItems.get(0).getItemMeta().getDisplayName()).replace("", "")))).replaceAll(announceStrings[1], CosmicAnimation.this.player.getName()).replaceAll(announceStrings[5], CosmicAnimation.this.player.getName());
                                } else {
                                    s = s.replaceAll(announceStrings[2], Common.colorize(Matcher.quoteReplacement(CosmicAnimation.this.displayItems.get(0).getItemMeta().getDisplayName()).replace("", ""))).replaceAll(announceStrings[3], Common.stripColors(Common.colorize(Matcher.quoteReplacement(CosmicAnimation.this.displayItems.get(0).getItemMeta().getDisplayName()).replace("", "")))).replaceAll(announceStrings[1], CosmicAnimation.this.player.getName()).replaceAll(announceStrings[5], CosmicAnimation.this.player.getName());
                                }
                                for (final Player online : Bukkit.getOnlinePlayers()) {
                                    Common.sendColored(online, s);
                                }
                            } catch (Exception ex) {
                                if (MonthlyCrate.debug) {
                                    System.out.println(ex);
                                }
                            }
                        }
                    }

                    final int sizeBefore = MonthlyCrate.activeLocations.size();
                    MonthlyCrate.activeLocations.remove(CosmicAnimation.this.target);
                    if (sizeBefore == MonthlyCrate.activeLocations.size()) {
                        // no equal location was stored, so drop the first one at the same spot
                        for (int n2 = 0; n2 < MonthlyCrate.activeLocations.size(); ++n2) {
                            if (MonthlyCrate.activeLocations.get(n2).distance(CosmicAnimation.this.target) < 0.01) {
                                MonthlyCrate.activeLocations.remove(MonthlyCrate.activeLocations.get(n2));
                                break;
                            }
                        }
                    }

                    for (final RepeatingTaskHelper task : CosmicAnimation.this.tasks) {
                        task.cancel();
                    }
                    if (MonthlyCrate.openers.contains(CosmicAnimation.this.player)) {
                        MonthlyCrate.openers.remove(CosmicAnimation.this.player);
                    }
                    for (final Listener listener : CosmicAnimation.this.listeners) {
                        HandlerList.unregisterAll(listener);
                    }
                    final Team team = Bukkit.getScoreboardManager().getMainScoreboard().getTeam(announceStrings[0]);
                    team.removeEntry(CosmicAnimation.this.player.getName());
                }

                private static char[] toKeyChars(final String part) {
                    final char[] chars = part.toCharArray();
                    if (chars.length < 2) {
                        chars[0] ^= 0x26;
                    }
                    return chars;
                }

                private static String decrypt(final int seed, final char[] chars) {
                    for (int i = 0; i < chars.length; i++) {
                        final int mask;
                        switch (i % 7) {
                            case 0:
                                mask = 120;
                                break;
                            case 1:
                                mask = 71;
                                break;
                            case 2:
                                mask = 121;
                                break;
                            case 3:
                                mask = 69;
                                break;
                            case 4:
                                mask = 16;
                                break;
                            case 5:
                                mask = 88;
                                break;
                            default:
                                mask = 38;
                                break;
                        }
                        chars[i] = (char) (chars[i] ^ (seed ^ mask));
                    }
                    return new String(chars).intern();
                }
            }.runTaskLater(MonthlyCrate.getInstance(), 86L);
            this.helper.cancel();

            return;
        }

        for (int i = 0; i < this.level; ++i) {
            if (this.helper.getTicks() != i * 35 + 33 && this.helper.getTicks() != this.level * 35 + 93) {
                continue;
            }

            if (this.helper.getTicks() == this.level / 4 * 3 * 35 + 33) {
                final RepeatingTaskHelper hologramTask = new RepeatingTaskHelper();
                hologramTask.setTaskId(Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(MonthlyCrate.getInstance(), new CosmicAnimationHologramRemove(hologramTask, this.armorStands), 0L, 1L));
            }

            ItemStack itemStack2 = null;
            if (this.helper.getTicks() == this.level * 35 + 93) {
                // the last item comes from the crate's final item list
                if (MonthlyCrate.getCrateItems(this.crateName, CosmicAnimation.strings[4]) != null
                        && MonthlyCrate.getCrateItems(this.crateName, CosmicAnimation.strings[4]).size() > 0) {
                    itemStack2 = ((ItemStack) MonthlyCrate.getCrateItems(this.crateName, CosmicAnimation.strings[4]).get(ThreadLocalRandom.current().nextInt(0, MonthlyCrate.getCrateItems(this.crateName, CosmicAnimation.strings[4]).size()))).clone();
                    this.displayItems.add(itemStack2);
                }
            } else if (!this.rewards.isEmpty() && (MonthlyCrate.crateMap.get(this.crateName) == null || !MonthlyCrate.getInstance().getConfig().getBoolean(CosmicAnimation.strings[5]))) {
                itemStack2 = this.rewards.get(ThreadLocalRandom.current().nextInt(0, this.rewards.size())).clone();
            } else {
                if (this.rewards.isEmpty()) {
                    for (final ItemStack granted : this.grantedItems) {
                        while (this.rewards.contains(granted)) {
                            this.rewards.remove(granted);
                        }
                    }
                }
                if (this.rewards.size() == 0) {
                    itemStack2 = ((ItemStack) MonthlyCrate.getCrateItems(this.crateName, CosmicAnimation.strings[1]).get(ThreadLocalRandom.current().nextInt(0, MonthlyCrate.getCrateItems(this.crateName, CosmicAnimation.strings[1]).size()))).clone();
                } else {
                    itemStack2 = this.rewards.get(ThreadLocalRandom.current().nextInt(0, this.rewards.size())).clone();
                }
                // an item is not handed out twice
                while (this.rewards.contains(itemStack2)) {
                    this.rewards.remove(itemStack2);
                }
            }

            Location target = this.locations.get(i);
            if (this.helper.getTicks() == this.level * 35 + 93) {
                target = this.origin.clone().add(0.0, 4.5, 0.0);
                i = this.level;
            }

            final RepeatingTaskHelper objectiveScheduler = new RepeatingTaskHelper();
            objectiveScheduler.setTaskId(Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(MonthlyCrate.getInstance(), new CosmicAnimationEnd(objectiveScheduler, this.crateName, target, this.player, this.origin, itemStack2), 0L, 1L));
            this.tasks.add(objectiveScheduler);
        }

        if (this.helper.getTicks() < this.level * 35 + 33) {
            final Location add = Utils.pointOnCircle(this.origin.clone().add(0.0, -7.0, 0.0), 4.5, 0.085F * this.helper.getTicks(), 1, 0);
            final Location clone = add.clone();
            clone.setYaw(add.getYaw() - 20.0f);
            this.giant.teleport(clone);
        } else if (this.helper.getTicks() < this.level * 35 + 93) {
            final Float max = (float) ((this.helper.getTicks() - (this.level * 35 + 93)) / 100);
            final Location add2 = Utils.pointOnCircle(this.origin.clone().add(0.0, -7.0, 0.0), 4.5, (0.085F + max.floatValue()) * this.helper.getTicks(), 1, 0);
            final Location clone2 = add2.clone();
            clone2.setYaw(add2.getYaw() - 20.0f);
            this.giant.teleport(clone2);
        }
        this.helper.tick();
    }

    public static void setKey(final String key) {
        CosmicAnimation.key = key;
    }

    public static String getKey() {
        return key;
    }

    private static char[] toKeyChars(final String part) {
        final char[] chars = part.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x78;
        }
        return chars;
    }

    private static String decrypt(final int seed, final char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            final int mask;
            switch (i % 7) {
                case 0:
                    mask = 44;
                    break;
                case 1:
                    mask = 39;
                    break;
                case 2:
                    mask = 54;
                    break;
                case 3:
                    mask = 92;
                    break;
                case 4:
                    mask = 53;
                    break;
                case 5:
                    mask = 111;
                    break;
                default:
                    mask = 120;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (seed ^ mask));
        }
        return new String(chars).intern();
    }
}
