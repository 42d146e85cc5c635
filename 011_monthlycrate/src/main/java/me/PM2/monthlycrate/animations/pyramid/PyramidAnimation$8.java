/*
 * Runs one step of the pyramid crate animation: it reveals a reward on the second display stand
 * (index 1) and then pays that reward out. When the animation's reveal flag is set, it strikes a
 * lightning effect, puts the third entry of the reward list in the stand's hand, poses the arm for
 * that kind of item and moves the name stand next to it. The shown item's name is then displayed,
 * and the item goes into the animation's rewardItems. Items with lore also roll an amount, run
 * configured console commands and send configured messages. All shared state (stands, nameStands,
 * rewardItems, player, world, reveal) lives on the owning PyramidAnimation.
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
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.EulerAngle;

/**
 * Scheduled as a BukkitRunnable; each run acts on the stand and name stand at index 1 only.
 */
class PyramidAnimation$8 extends BukkitRunnable {
    final PyramidAnimation animation;
    private final List rewards;
    private final PreRewardGiveEvent event;
    /**
     * Filled once by the static initializer with ten entries; run uses them as config path
     * suffixes, placeholder patterns and an error prefix.
     */
    private static final String[] strings;

    static {
        String[] decoded = new String[10];
        int count = 0;
        String encoded = "";
        // The first part's length is given directly; the length of each later part is stored in
        // the char right before that part.
        int length = "".length();
        char partLength = '\u0011';
        int position = -1;
        int key = 74;
        while (true) {
            // The increment at the top of the loop steps over the length char that the previous
            // pass read.
            position++;
            String part = encoded.substring(position, position + partLength);
            decoded[count++] = decodeString(key, prepareChars(part));
            // After skipping the part just read, any remaining text means the char at the new
            // position is the next part's length.
            if ((position += partLength) < length) {
                partLength = encoded.charAt(position);
                continue;
            }
            // The table is read in two passes: the first uses key 74, the second key 6, and the
            // loop stops once the second block runs out.
            if (key != 74) {
                break;
            }
            // the second block of the table uses its own key
            encoded = "";
            length = "".length();
            partLength = '\t';
            position = -1;
            key = 6;
        }
        strings = decoded;
    }

    /**
     * The list must hold at least three entries, because a reveal reads index 2.
     */
    PyramidAnimation$8(PyramidAnimation pyramidAnimation, List list, PreRewardGiveEvent preRewardGiveEvent) {
        this.animation = pyramidAnimation;
        this.rewards = list;
        this.event = preRewardGiveEvent;
    }

    @Override
    public void run() {
        // Without a reveal, the item already held by the stand is the one that gets named and paid
        // out.
        ItemStack itemInHand = this.animation.stands[1].getItemInHand();
        if (this.animation.reveal) {
            Location location = this.animation.stands[1].getLocation();
            // The same offset (0.2 on X, 0.25 on Z) is used for the name stand below, so the label
            // appears where the lightning struck.
            location.setX(this.animation.stands[1].getLocation().getX() - 0.2);
            location.setZ(this.animation.stands[1].getLocation().getZ() - 0.25);
            this.animation.world.strikeLightningEffect(location);
            itemInHand = (ItemStack) this.rewards.get(2);
            // The hand is emptied before the pose changes, and the item is put back only after the
            // name stand has moved.
            this.animation.stands[1].setItemInHand(new ItemStack(Material.AIR));

            // the arm pose depends on the kind of item being held
            boolean legacy = Utils.isLegacyVersion();
            boolean tool = legacy ? Tools.isTool(itemInHand.getType()) : Tools2.isTool(itemInHand.getType());
            if (tool) {
                this.animation.stands[1].setRightArmPose(new EulerAngle(Math.toRadians(73.0), Math.toRadians(59.0), Math.toRadians(20.0)));
            } else if (legacy ? Items.isItem(itemInHand.getType()) : Items2.isItem(itemInHand.getType())) {
                this.animation.stands[1].setRightArmPose(new EulerAngle(Math.toRadians(49.0), Math.toRadians(40.0), Math.toRadians(0.0)));
            } else {
                this.animation.stands[1].setRightArmPose(new EulerAngle(Math.toRadians(40.0), Math.toRadians(344.0), Math.toRadians(330.0)));
            }

            String displayName = itemInHand.getItemMeta().getDisplayName();
            // The name is hidden while the stand teleports and shown again once it is in place.
            this.animation.nameStands[1].setCustomNameVisible(false);
            Location nameLocation = this.animation.stands[1].getLocation();
            nameLocation.setX(this.animation.stands[1].getLocation().getX() - 0.2);
            nameLocation.setZ(this.animation.stands[1].getLocation().getZ() - 0.25);
            this.animation.nameStands[1].teleport(nameLocation);
            this.animation.stands[1].setItemInHand(itemInHand);
            this.animation.nameStands[1].setCustomNameVisible(true);
            this.animation.nameStands[1].setCustomName(Common.colorize(displayName));
        }

        // This runs whether or not a reveal happened, so the label always matches the item now in
        // hand.
        this.animation.nameStands[1].setCustomName(Common.colorize(itemInHand.getItemMeta().getDisplayName()));
        ArmorStand nameStand = this.animation.nameStands[1];
        nameStand.setCustomNameVisible(true);
        // Items without lore count as plain rewards: they are added to rewardItems, and no
        // commands or messages follow.
        if (!itemInHand.getItemMeta().hasLore()) {
            this.animation.rewardItems.add(itemInHand);
            return;
        }

        ItemMeta meta = itemInHand.getItemMeta();
        // The first lore line is the config section that holds this reward's commands, bounds,
        // permission and messages.
        String rewardKey = meta.getLore().get(0);
        // With an empty command list the loop never runs, so the item is never added to
        // rewardItems, and the messages below use an amount of 0.
        List<String> commands = MonthlyCrate.getInstance().getConfig().getStringList(rewardKey + strings[8]);
        int size = commands.size();
        long amount = 0L;
        for (int index = 0; index < size; index++) {
            String command = commands.get(index);
            FileConfiguration config = MonthlyCrate.getInstance().getConfig();
            long max = config.getLong(rewardKey + strings[7]);
            long min = MonthlyCrate.getInstance().getConfig().getLong(rewardKey + strings[2]);
            // The amount starts at the minimum on the first command and is kept unchanged for
            // every later command.
            amount = index == 0 ? min : amount;
            // An inverted range is recorded under this reward's key, and payout still goes on.
            if (max < min) {
                MonthlyCrate.configErrors.add(strings[5] + rewardKey + "");
            }
            if (index == 0 && max > 0L && max != min) {
                try {
                    // The bound max + 1 makes max inclusive: min 5 and max 10 give 5 through 10.
                    // If max is below min, nextLong throws, the minimum stays, and the error is
                    // printed only in debug mode.
                    amount = ThreadLocalRandom.current().nextLong(min, max + 1L);
                } catch (Exception e) {
                    if (MonthlyCrate.debug) {
                        System.out.println(e);
                    }
                }
            }

            // replaceAll treats the pattern as a regex; once the first pass has replaced the
            // placeholder, later passes leave the name as it is.
            String displayName = meta.getDisplayName().replaceAll(strings[0], Long.toString(amount));
            meta.setDisplayName(displayName);
            this.animation.nameStands[1].setCustomName(Common.colorize(displayName));
            itemInHand.setItemMeta(meta);
            // the item itself is handed out together with the first command
            if (index == 0) {
                // Adding the item only at index 0 stops it from being listed once per command.
                this.animation.rewardItems.add(itemInHand);
            }

            // A cancelled event blocks only the commands; the item is still added and the messages
            // are still sent.
            if (!this.event.isCancelled()) {
                String permission = MonthlyCrate.getInstance().getConfig().getString(rewardKey + strings[3]);
                // A missing or empty permission means no permission is required.
                if (permission == null || permission.isEmpty() || this.animation.player.hasPermission(permission)) {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replaceAll(strings[6], this.animation.player.getName()).replaceAll(strings[4], this.animation.player.getName()).replaceAll(strings[0], Long.toString(amount)).replaceAll(strings[0], Long.toString(amount)));
                }
            }
        }

        List<String> playerMessages = MonthlyCrate.getInstance().getConfig().getStringList(rewardKey + strings[9]);
        if (playerMessages != null) {
            for (int i = 0; i < playerMessages.size(); i++) {
                Common.sendColored(this.animation.player, playerMessages.get(i).replaceAll(strings[6], this.animation.player.getName()).replaceAll(strings[4], this.animation.player.getName()).replaceAll(strings[0], Long.toString(amount)));
            }
        }

        // Broadcasts reach every online player, the opener included.
        List<String> broadcastMessages = MonthlyCrate.getInstance().getConfig().getStringList(rewardKey + strings[1]);
        if (broadcastMessages == null) {
            return;
        }
        for (Player player : Bukkit.getOnlinePlayers()) {
            for (int i = 0; i < broadcastMessages.size(); i++) {
                Common.sendColored(player, broadcastMessages.get(i).replaceAll(strings[6], this.animation.player.getName()).replaceAll(strings[4], this.animation.player.getName()).replaceAll(strings[0], Long.toString(amount)));
            }
        }
    }

    private static char[] prepareChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length < 2) {
            // A part of one char is XORed with 0x66 before the shared decoding step.
            chars[0] ^= 0x66;
        }
        return chars;
    }

    private static String decodeString(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 40;
                    break;
                case 1:
                    mask = 42;
                    break;
                case 2:
                    mask = 23;
                    break;
                case 3:
                    mask = 78;
                    break;
                case 4:
                    mask = 53;
                    break;
                case 5:
                    mask = 41;
                    break;
                default:
                    mask = 102;
                    break;
            }
            // Each char is XORed with the key combined with one of seven masks, chosen by position
            // modulo 7.
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
