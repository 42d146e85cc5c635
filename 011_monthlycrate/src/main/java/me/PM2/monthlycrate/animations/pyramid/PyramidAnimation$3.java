/*
 * Reveals and pays out the reward on the middle armor stand (index 1) of a pyramid crate
 * animation. When the animation's reveal flag is set, it strikes a lightning effect, moves the
 * third entry of the reward list into the stand's hand and poses the arm by reward kind. It then
 * labels the matching name stand, records the item in the animation's rewardItems, and, for items
 * with lore, reads that reward's config section to run console commands and send messages. Config
 * key suffixes and placeholders come from STRINGS, which the static initializer builds before any
 * run.
 */
package me.PM2.monthlycrate.animations.pyramid;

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

class PyramidAnimation$3 extends BukkitRunnable {
    final PyramidAnimation animation;
    /**
     * Reward items for the whole pyramid; run reads only index 2, the reward for this stand.
     */
    private final List rewards;
    /**
     * Only its cancelled state is read: cancellation skips the console commands, but the item is
     * still recorded and the messages are still sent.
     */
    private final PreRewardGiveEvent event;
    private static final String[] STRINGS;

    static {
        // Fills ten slots from length-prefixed chunks. Each chunk's length is the char just before
        // it. The first data pass uses key 76; when it runs out, the loop switches to a second
        // pass with key 15 and stage 0, and the end of that pass publishes the array as STRINGS.
        String[] decoded = new String[10];
        int count = 0;
        String data = "";
        int length = ""
                .length();
        char chunkLength = '\u0011';
        int position = -1;
        outer: while (true) {
            int key = 76;
            position++;
            String chunk = data.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                String value = decode(key, unmask(chunk));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((position += chunkLength) < length) {
                            chunkLength = data.charAt(position);
                            break;
                        }
                        STRINGS = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((position += chunkLength) < length) {
                            chunkLength = data.charAt(position);
                            continue outer;
                        }
                        data = "";
                        length = "".length();
                        chunkLength = '\u0010';
                        position = -1;
                        break;
                }
                key = 15;
                position++;
                chunk = data.substring(position, position + chunkLength);
                stage = 0;
            }
        }
    }

    PyramidAnimation$3(PyramidAnimation animation, List rewards, PreRewardGiveEvent event) {
        this.animation = animation;
        this.rewards = rewards;
        this.event = event;
    }

    @Override
    public void run() {
        // Without a reveal, the item the stand already holds is the one labelled and paid out.
        ItemStack itemInHand = this.animation.stands[1].getItemInHand();
        if (this.animation.reveal) {
            Location location = this.animation.stands[1].getLocation();
            // Entity.getLocation returns a copy, so shifting X and Z aims the effect without
            // moving the stand.
            location.setX(this.animation.stands[1].getLocation().getX() - 0.2);
            location.setZ(this.animation.stands[1].getLocation().getZ() - 0.25);
            this.animation.world.strikeLightningEffect(location);
            itemInHand = (ItemStack) this.rewards.get(2);
            // The hand is cleared before the arm pose changes; displayItem then places the reward.
            this.animation.stands[1].setItemInHand(new ItemStack(Material.AIR));
            // the arm pose depends on whether the reward is a tool, an item or a block
            if (Utils.isLegacyVersion()) {
                if (Tools.isTool(itemInHand.getType())) {
                    this.animation.stands[1].setRightArmPose(new EulerAngle(Math.toRadians(73.0),
                            Math.toRadians(59.0), Math.toRadians(20.0)));
                } else if (Items.isItem(itemInHand.getType())) {
                    this.animation.stands[1].setRightArmPose(new EulerAngle(Math.toRadians(49.0),
                            Math.toRadians(40.0), Math.toRadians(0.0)));
                } else {
                    this.animation.stands[1].setRightArmPose(new EulerAngle(Math.toRadians(40.0),
                            Math.toRadians(344.0), Math.toRadians(330.0)));
                }
            } else {
                if (Tools2.isTool(itemInHand.getType())) {
                    this.animation.stands[1].setRightArmPose(new EulerAngle(Math.toRadians(73.0),
                            Math.toRadians(59.0), Math.toRadians(20.0)));
                } else if (Items2.isItem(itemInHand.getType())) {
                    this.animation.stands[1].setRightArmPose(new EulerAngle(Math.toRadians(49.0),
                            Math.toRadians(40.0), Math.toRadians(0.0)));
                } else {
                    this.animation.stands[1].setRightArmPose(new EulerAngle(Math.toRadians(40.0),
                            Math.toRadians(344.0), Math.toRadians(330.0)));
                }
            }
            displayItem(itemInHand);
        }

        this.animation.nameStands[1].setCustomName(Common.colorize(itemInHand.getItemMeta().getDisplayName()));
        this.animation.nameStands[1].setCustomNameVisible(true);
        ItemMeta meta = itemInHand.getItemMeta();
        // Items without lore have no config section, so they are only recorded and no commands or
        // messages follow.
        if (!meta.hasLore()) {
            this.animation.rewardItems.add(itemInHand);
            return;
        }
        meta = itemInHand.getItemMeta();

        // the first lore line is the config section of the reward
        String key = (String) meta.getLore().get(0);
        List commands = MonthlyCrate.getInstance().getConfig().getStringList(key + STRINGS[5]);
        // With no commands, the loop body never runs, so a lore item is not added to rewardItems
        // and the messages below see an amount of 0.
        int size = commands.size();
        long amount = 0L;
        for (int index = 0; index < size; index++) {
            String command = (String) commands.get(index);
            FileConfiguration config = MonthlyCrate.getInstance().getConfig();
            long maxAmount = config.getLong(key + STRINGS[3]);
            long minAmount = MonthlyCrate.getInstance().getConfig().getLong(key + STRINGS[8]);
            // The amount resets to the minimum only for the first command, so every command of one
            // reward shares the same amount.
            amount = index == 0 ? minAmount : amount;
            if (maxAmount < minAmount) {
                MonthlyCrate.configErrors.add(STRINGS[7] + key + "");
            }
            // The bound is max + 1 because nextLong excludes its upper limit. For example, min 5
            // and max 10 picks from 5 to 10. With max 0 or max equal to min, the amount stays at
            // min.
            if (index == 0 && maxAmount > 0L && maxAmount != minAmount) {
                try {
                    amount = ThreadLocalRandom.current().nextLong(minAmount, maxAmount + 1L);
                } catch (Exception e) {
                    if (MonthlyCrate.debug) {
                        System.out.println(e);
                    }
                }
            }

            // replaceAll treats the placeholder as a regular expression. After the first pass the
            // placeholder is gone, so later iterations leave the name unchanged.
            String displayName = meta.getDisplayName().replaceAll(STRINGS[6], Long.toString(amount));
            meta.setDisplayName(displayName);
            this.animation.nameStands[1].setCustomName(Common.colorize(displayName));
            itemInHand.setItemMeta(meta);
            // The item is recorded once, after its name carries the amount.
            if (index == 0) {
                this.animation.rewardItems.add(itemInHand);
            }

            if (!this.event.isCancelled()) {
                String permission = MonthlyCrate.getInstance().getConfig().getString(key + STRINGS[4]);
                // A missing or empty permission lets the command run for any player.
                if ("".equals(permission) || permission == null || this.animation.player.hasPermission(permission)) {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
                            applyPlaceholders(command, amount).replaceAll(STRINGS[6], Long.toString(amount)));
                }
            }
        }

        List playerMessages = MonthlyCrate.getInstance().getConfig().getStringList(key + STRINGS[0]);
        // Messages to the opener are sent whether or not the event was cancelled.
        if (playerMessages != null) {
            for (int index = 0; index < playerMessages.size(); index++) {
                Common.sendColored(this.animation.player, applyPlaceholders((String) playerMessages.get(index), amount));
            }
        }

        List broadcastMessages = MonthlyCrate.getInstance().getConfig().getStringList(key + STRINGS[1]);
        if (broadcastMessages == null) {
            return;
        }
        // Each online player, including the opener, receives every broadcast line.
        for (Player online : Bukkit.getOnlinePlayers()) {
            for (int index = 0; index < broadcastMessages.size(); index++) {
                Common.sendColored(online, applyPlaceholders((String) broadcastMessages.get(index), amount));
            }
        }
    }

    /**
     * Hides the label while the name stand moves to the same offset as the lightning, then shows
     * it again with the new item's colorized name.
     */
    private void displayItem(ItemStack item) {
        String displayName = item.getItemMeta().getDisplayName();
        this.animation.nameStands[1].setCustomNameVisible(false);
        Location location = this.animation.stands[1].getLocation();
        location.setX(this.animation.stands[1].getLocation().getX() - 0.2);
        location.setZ(this.animation.stands[1].getLocation().getZ() - 0.25);
        this.animation.nameStands[1].teleport(location);
        this.animation.stands[1].setItemInHand(item);
        this.animation.nameStands[1].setCustomNameVisible(true);
        this.animation.nameStands[1].setCustomName(Common.colorize(displayName));
    }

    /**
     * Two different placeholders both become the player's name, and a third becomes the amount.
     * All are matched as regular expressions.
     */
    private String applyPlaceholders(String text, long amount) {
        return text.replaceAll(STRINGS[9], this.animation.player.getName())
                .replaceAll(STRINGS[2], this.animation.player.getName())
                .replaceAll(STRINGS[6], Long.toString(amount));
    }

    private static char[] unmask(String text) {
        char[] chars = text.toCharArray();
        // Chunks of a single char get an extra XOR with 0x14 before decode.
        if (chars.length < 2) {
            chars[0] ^= 0x14;
        }
        return chars;
    }

    /**
     * XORs each char with key ^ mask, where the mask cycles through seven fixed values by index
     * mod 7. The result is interned.
     */
    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 58;
                    break;
                case 1:
                    mask = 14;
                    break;
                case 2:
                    mask = 35;
                    break;
                case 3:
                    mask = 53;
                    break;
                case 4:
                    mask = 12;
                    break;
                case 5:
                    mask = 19;
                    break;
                default:
                    mask = 20;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
