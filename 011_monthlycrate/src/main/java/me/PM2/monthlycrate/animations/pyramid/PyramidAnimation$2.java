/*
 * Runs one step of a pyramid crate animation for armor stand slot 4 of the PyramidAnimation it
 * holds. When the animation's reveal flag is set, it strikes a lightning effect, swaps the held
 * item for the second entry of the rewards list, sets an arm pose that suits the item's kind and
 * moves the name stand. It then shows the item's name and adds the item to rewardItems. If the
 * item has lore, its first lore line keys a config section whose commands, player messages and
 * broadcasts are run with one shared amount.
 */
package me.PM2.monthlycrate.animations.pyramid;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.monthlycrate.MonthlyCrate;
import me.PM2.monthlycrate.items.Items;
import me.PM2.monthlycrate.items.Items2;
import me.PM2.monthlycrate.items.Tools;
import me.PM2.monthlycrate.items.Tools2;
import me.PM2.monthlycrate.utils.Common;
import me.PM2.monthlycrate.utils.PreRewardGiveEvent;
import me.PM2.monthlycrate.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.EulerAngle;

class PyramidAnimation$2 extends BukkitRunnable {
    final PyramidAnimation animation;
    /**
     * Only index 1 is read, so the list must hold at least two items whenever reveal is true.
     */
    private final List rewards;
    /**
     * Its cancelled state only stops command dispatch; names, rewardItems and messages are still
     * handled.
     */
    private final PreRewardGiveEvent event;
    /**
     * Filled once by the static initializer. Index 0 is the amount pattern, 2 and 6 are
     * player-name patterns, 1, 3, 4, 5, 7 and 8 are config path suffixes, and 9 prefixes config
     * error entries.
     */
    private static final String[] decodedStrings;

    // Builds the string table from the encoded chunks
    static {
        // Ten slots, matching the indices 0 to 9 read in run.
        String[] strings = new String[10];
        int count = 0;
        String encoded = "";
        int length = ""
                .length();
        char chunkLength = '\u0011';
        int index = -1;
        outer: while (true) {
            int key = 55;
            index++;
            // A chunk starts one character past its length character, and its length comes from
            // the character before it.
            String chunk = encoded.substring(index, index + chunkLength);
            int stage = -1;
            while (true) {
                String decoded = decode(key, prepare(chunk));
                switch (stage) {
                    case 0:
                        strings[count++] = decoded;
                        // Second pass: after storing a chunk, index moves past it, and the
                        // character there gives the next chunk's length.
                        if ((index += chunkLength) < length) {
                            chunkLength = encoded.charAt(index);
                            break;
                        }
                        // The table is published only after the second source runs out.
                        decodedStrings = strings;
                        break outer;
                    default:
                        strings[count++] = decoded;
                        // First pass: same stepping, with key 55.
                        if ((index += chunkLength) < length) {
                            chunkLength = encoded.charAt(index);
                            continue outer;
                        }
                        // The first source is used up, so the loop switches to the second source
                        // with a new starting length; key 9 is set below.
                        encoded = "";
                        length = ""
                                .length();
                        chunkLength = '\u001b';
                        index = -1;
                        break;
                }
                key = 9;
                index++;
                chunk = encoded.substring(index, index + chunkLength);
                stage = 0;
            }
        }
    }

    PyramidAnimation$2(final PyramidAnimation animation, final List list, final PreRewardGiveEvent event) {
        super();
        this.animation = animation;
        this.rewards = list;
        this.event = event;
    }

    @Override
    public void run() {
        // Starts from the item already held, so when reveal is false the task only re-labels it
        // and handles its rewards.
        ItemStack itemInHand = this.animation.stands[4].getItemInHand();
        if (this.animation.reveal) {
            // Offset by -0.2 on X and -0.25 on Z; the name stand is moved to the same offset
            // below.
            final Location location = this.animation.stands[4].getLocation();
            location.setX(this.animation.stands[4].getLocation().getX() - 0.2);
            location.setZ(this.animation.stands[4].getLocation().getZ() - 0.25);
            this.animation.world.strikeLightningEffect(location);
            itemInHand = (ItemStack) this.rewards.get(1);
            this.animation.stands[4].setItemInHand(new ItemStack(Material.AIR));
            // The arm pose depends on the kind of item being held
            if (Utils.isLegacyVersion()) {
                if (Tools.isTool(itemInHand.getType())) {
                    this.animation.stands[4].setRightArmPose(new EulerAngle(Math.toRadians(73.0), Math.toRadians(59.0), Math.toRadians(20.0)));
                } else if (Items.isItem(itemInHand.getType())) {
                    this.animation.stands[4].setRightArmPose(new EulerAngle(Math.toRadians(49.0), Math.toRadians(40.0), Math.toRadians(0.0)));
                } else {
                    this.animation.stands[4].setRightArmPose(new EulerAngle(Math.toRadians(40.0), Math.toRadians(344.0), Math.toRadians(330.0)));
                }
            } else {
                if (Tools2.isTool(itemInHand.getType())) {
                    this.animation.stands[4].setRightArmPose(new EulerAngle(Math.toRadians(73.0), Math.toRadians(59.0), Math.toRadians(20.0)));
                } else if (Items2.isItem(itemInHand.getType())) {
                    this.animation.stands[4].setRightArmPose(new EulerAngle(Math.toRadians(49.0), Math.toRadians(40.0), Math.toRadians(0.0)));
                } else {
                    this.animation.stands[4].setRightArmPose(new EulerAngle(Math.toRadians(40.0), Math.toRadians(344.0), Math.toRadians(330.0)));
                }
            }
            // Read before the name stand is hidden and moved, then applied once the reward is in
            // hand.
            final String displayName = itemInHand.getItemMeta().getDisplayName();
            this.animation.nameStands[4].setCustomNameVisible(false);
            final Location location2 = this.animation.stands[4].getLocation();
            location2.setX(this.animation.stands[4].getLocation().getX() - 0.2);
            location2.setZ(this.animation.stands[4].getLocation().getZ() - 0.25);
            this.animation.nameStands[4].teleport(location2);
            this.animation.stands[4].setItemInHand(itemInHand);
            this.animation.nameStands[4].setCustomNameVisible(true);
            this.animation.nameStands[4].setCustomName(Common.colorize(displayName));
        }
        // Runs whether or not reveal was set.
        this.animation.nameStands[4].setCustomName(Common.colorize(itemInHand.getItemMeta().getDisplayName()));
        this.animation.nameStands[4].setCustomNameVisible(true);
        // Without lore there is no config key, so the item is only recorded.
        if (!itemInHand.getItemMeta().hasLore()) {
            this.animation.rewardItems.add(itemInHand);
            return;
        }
        final ItemMeta itemMeta = itemInHand.getItemMeta();
        // The first lore line is the config section key for every lookup below.
        final String s = itemMeta.getLore().get(0);
        final List<String> stringList = MonthlyCrate.getInstance().getConfig().getStringList(s + PyramidAnimation$2.decodedStrings[1]);
        final int size = stringList.size();
        long amount = 0L;
        // The amount is settled on the first command and reused for the rest; if the list is
        // empty, amount stays 0 for the messages.
        for (int n = 0; n < size; ++n) {
            final String command = stringList.get(n);
            final FileConfiguration config = MonthlyCrate.getInstance().getConfig();
            // Both bounds are re-read on each command.
            final long max = config.getLong(s + PyramidAnimation$2.decodedStrings[4]);
            final long min = MonthlyCrate.getInstance().getConfig().getLong(s + PyramidAnimation$2.decodedStrings[3]);
            amount = n == 0 ? min : amount;
            // An error entry is added once per command while max is below min.
            if (max < min) {
                MonthlyCrate.configErrors.add(PyramidAnimation$2.decodedStrings[9] + s + "");
            }
            // Pick one random amount for all the commands between min and max when a range is configured
            if (n == 0 && max > 0L && max != min) {
                try {
                    amount = ThreadLocalRandom.current().nextLong(min, max + 1L);
                } catch (Exception ex) {
                    if (MonthlyCrate.debug) {
                        System.out.println(ex);
                    }
                }
            }
            // After the first pass the pattern has been replaced, so later passes leave the name
            // unchanged; the meta is written back to the item.
            final String replaceAll = itemMeta.getDisplayName().replaceAll(PyramidAnimation$2.decodedStrings[0], Long.toString(amount));
            itemMeta.setDisplayName(replaceAll);
            this.animation.nameStands[4].setCustomName(Common.colorize(replaceAll));
            itemInHand.setItemMeta(itemMeta);
            // Recorded once, with the amount already in its name.
            if (n == 0) {
                this.animation.rewardItems.add(itemInHand);
            }
            if (!this.event.isCancelled()) {
                // A null or empty permission means no check; otherwise commands run only if the
                // player has it.
                final String permission = MonthlyCrate.getInstance().getConfig().getString(s + PyramidAnimation$2.decodedStrings[5]);
                if (permission == null || permission.isEmpty()) {
                    // Runs as console; patterns 2 and 6 become the player's name and pattern 0
                    // becomes the amount, all treated as regular expressions.
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replaceAll(PyramidAnimation$2.decodedStrings[2], this.animation.player.getName()).replaceAll(PyramidAnimation$2.decodedStrings[6], this.animation.player.getName()).replaceAll(PyramidAnimation$2.decodedStrings[0], Long.toString(amount)).replaceAll(PyramidAnimation$2.decodedStrings[0], Long.toString(amount)));
                } else if (this.animation.player.hasPermission(permission)) {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replaceAll(PyramidAnimation$2.decodedStrings[2], this.animation.player.getName()).replaceAll(PyramidAnimation$2.decodedStrings[6], this.animation.player.getName()).replaceAll(PyramidAnimation$2.decodedStrings[0], Long.toString(amount)).replaceAll(PyramidAnimation$2.decodedStrings[0], Long.toString(amount)));
                }
            }
        }
        // Messages sent only to the animation's player, with the same substitutions.
        final List<String> stringList2 = MonthlyCrate.getInstance().getConfig().getStringList(s + PyramidAnimation$2.decodedStrings[7]);
        if (stringList2 != null) {
            for (int n15 = 0; n15 < stringList2.size(); ++n15) {
                Common.sendColored(this.animation.player, stringList2.get(n15).replaceAll(PyramidAnimation$2.decodedStrings[2], this.animation.player.getName()).replaceAll(PyramidAnimation$2.decodedStrings[6], this.animation.player.getName()).replaceAll(PyramidAnimation$2.decodedStrings[0], Long.toString(amount)));
            }
        }
        // Broadcast lines are sent to every online player, the winner included.
        final List<String> stringList3 = MonthlyCrate.getInstance().getConfig().getStringList(s + PyramidAnimation$2.decodedStrings[8]);
        if (stringList3 == null) {
            return;
        }
        final Iterator<? extends Player> iterator = Bukkit.getOnlinePlayers().iterator();
        while (iterator.hasNext()) {
            final Player player = iterator.next();
            for (int n16 = 0; n16 < stringList3.size(); ++n16) {
                Common.sendColored(player, stringList3.get(n16).replaceAll(PyramidAnimation$2.decodedStrings[2], this.animation.player.getName()).replaceAll(PyramidAnimation$2.decodedStrings[6], this.animation.player.getName()).replaceAll(PyramidAnimation$2.decodedStrings[0], Long.toString(amount)));
            }
        }
    }

    /**
     * Only a one-character chunk has bit 0x20 flipped before decoding; longer chunks pass through
     * unchanged.
     */
    private static char[] prepare(final String s) {
        final char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x20;
        }
        return chars;
    }

    /**
     * Each character is XORed with the key XORed with a mask that repeats every 7 positions; for
     * example, position 8 uses mask 74, so with key 9 it is XORed with 67. The result is interned.
     */
    private static String decode(final int key, final char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 110;
                    break;
                case 1:
                    mask = 74;
                    break;
                case 2:
                    mask = 12;
                    break;
                case 3:
                    mask = 38;
                    break;
                case 4:
                    mask = 76;
                    break;
                case 5:
                    mask = 24;
                    break;
                default:
                    mask = 32;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
