/*
 * Runs one step of a reward reveal on the first display stand of a pyramid animation, using the
 * stand, name stand, world, player and reward list held by the enclosing animation. In the reveal
 * phase it strikes a lightning effect, puts the first reward in the stand's hand and poses the arm
 * by item kind; in every phase the held item's display name then labels the name stand. An item
 * with lore uses its first lore line as a config path prefix to look up commands, an amount range,
 * a permission, messages and broadcasts, and one drawn amount is put into the name and every text.
 * An item without lore is only added to the animation's reward list.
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
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.EulerAngle;

class PyramidAnimation$11 extends BukkitRunnable
{
    /**
     * Enclosing animation whose stands, flags, world, player and reward list this task reads and
     * changes.
     */
    final PyramidAnimation this$0;
    /**
     * Checked before each command; when cancelled, the name and reward list still update but no
     * command is dispatched.
     */
    private final PreRewardGiveEvent val$event;
    /**
     * Only index 0 is read, so the list must hold at least one item whenever the reveal flag is
     * set.
     */
    private final List val$rewards;
    /**
     * Filled once by the static initializer; some entries are appended to the lore prefix to form
     * config keys, others are regex patterns for replaceAll.
     */
    private static final String[] SOURCE;
    
    // Decodes the class's string table from its packed chunks.
    static {
        final String[] decoded = new String[10];
        int index = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0010';
        int pos = -1;
        outer: while (true) {
            // Chunks are read as a length char followed by that many chars; the first pass decodes
            // them with key 46 and the second with key 101, each result going into the next free
            // slot.
            int key = 46;
            pos++;
            String chunk = packed.substring(pos, pos + chunkLength);
            int phase = -1;
            while (true) {
                final String value = decode(key, toChars(chunk));
                switch (phase) {
                    case 0:
                        decoded[index++] = value;
                        if ((pos += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(pos);
                            break;
                        }
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((pos += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(pos);
                            continue outer;
                        }
                        packed = "";
                        packedLength = "".length();
                        chunkLength = '\u0010';
                        pos = -1;
                        break;
                }
                key = 101;
                pos++;
                chunk = packed.substring(pos, pos + chunkLength);
                phase = 0;
            }
        }
        SOURCE = decoded;
    }
    
    PyramidAnimation$11(final PyramidAnimation this$0, final List val$rewards, final PreRewardGiveEvent val$event) {
        this.this$0 = this$0;
        this.val$rewards = val$rewards;
        this.val$event = val$event;
    }
    
    @SuppressWarnings("deprecation")
    @Override
	public void run() {
        // Outside the reveal phase, the item the stand already holds is the one named and
        // processed below.
        ItemStack itemStack = this.this$0.stands[0].getItemInHand();
        if (this.this$0.reveal) {
            final Location location = this.this$0.stands[0].getLocation();
            // The same -0.2 X and -0.25 Z offset is used again for the name stand, so the
            // lightning and the label appear at the same point.
            location.setX(location.getX() - 0.2);
            location.setZ(location.getZ() - 0.25);
            this.this$0.world.strikeLightningEffect(location);
            itemStack = (ItemStack) this.val$rewards.get(0);
            // The hand is emptied before the pose changes and is refilled after the name stand
            // moves.
            this.this$0.stands[0].setItemInHand(new ItemStack(Material.AIR));
            final boolean legacy = Utils.isLegacyVersion();
            // Legacy servers use the Tools and Items material checks, newer ones Tools2 and
            // Items2; tools get one pose, items another, and anything else a fallback pose, with
            // degrees turned into radians (73 degrees is about 1.274).
            if (legacy ? Tools.isTool(itemStack.getType()) : Tools2.isTool(itemStack.getType())) {
                this.this$0.stands[0].setRightArmPose(new EulerAngle(Math.toRadians(73.0f), Math.toRadians(59.0f), Math.toRadians(20.0f)));
            }
            else if (legacy ? Items.isItem(itemStack.getType()) : Items2.isItem(itemStack.getType())) {
                this.this$0.stands[0].setRightArmPose(new EulerAngle(Math.toRadians(49.0f), Math.toRadians(40.0f), Math.toRadians(0.0f)));
            }
            else {
                this.this$0.stands[0].setRightArmPose(new EulerAngle(Math.toRadians(40.0f), Math.toRadians(344.0f), Math.toRadians(330.0f)));
            }
            final String colorize = Common.colorize(itemStack.getItemMeta().getDisplayName());
            // The label is hidden while the name stand teleports, then shown again with the new
            // name.
            this.this$0.nameStands[0].setCustomNameVisible(false);
            final Location location2 = this.this$0.stands[0].getLocation();
            location2.setX(location2.getX() - 0.2);
            location2.setZ(location2.getZ() - 0.25);
            this.this$0.nameStands[0].teleport(location2);
            this.this$0.stands[0].setItemInHand(itemStack);
            this.this$0.nameStands[0].setCustomName(colorize);
            this.this$0.nameStands[0].setCustomNameVisible(true);
        }
        // Runs in both phases, so during a reveal it sets the same name a second time.
        this.this$0.nameStands[0].setCustomName(Common.colorize(itemStack.getItemMeta().getDisplayName()));
        this.this$0.nameStands[0].setCustomNameVisible(true);
        // An item without lore is only recorded; no commands, messages or broadcasts follow.
        if (!itemStack.getItemMeta().hasLore()) {
            this.this$0.rewardItems.add(itemStack);
            return;
        }
        final ItemMeta obj = itemStack.getItemMeta();
        // The first lore line is the config path prefix, and each lookup below appends one table
        // entry to it.
        final String s = obj.getLore().get(0);
        final List<String> commands = MonthlyCrate.getInstance().getConfig().getStringList(String.valueOf(s) + SOURCE[6]);
        final int n = commands.size();
        long amount = 0L;
        for (int i = 0; i < n; i++) {
            final String command = commands.get(i);
            final FileConfiguration config = MonthlyCrate.getInstance().getConfig();
            final long max = config.getLong(String.valueOf(s) + SOURCE[0]);
            final long min = MonthlyCrate.getInstance().getConfig().getLong(String.valueOf(s) + SOURCE[8]);
            // The amount is set to min on the first command and kept for later ones, so every
            // command shares one value.
            amount = i == 0 ? min : amount;
            if (max < min) {
                MonthlyCrate.configErrors.add(SOURCE[3] + s + "");
            }
            // The random draw happens only on the first pass, when max is positive and differs
            // from min; nextLong's upper bound is exclusive, so max + 1 makes it inclusive (min
            // 10, max 20 gives 10 to 20). If max is below min, nextLong throws, the exception is
            // caught and amount stays at min.
            if (i == 0 && max > 0L && max != min) {
                try {
                    amount = ThreadLocalRandom.current().nextLong(min, max + 1L);
                }
                catch (Exception ex) {
                    if (MonthlyCrate.debug) {
                        System.out.println(ex);
                    }
                }
            }
            // The same meta object is rewritten on each pass, so once the placeholder is replaced,
            // later passes find no match.
            final String string = obj.getDisplayName().replaceAll(SOURCE[5], Long.toString(amount));
            obj.setDisplayName(string);
            this.this$0.nameStands[0].setCustomName(Common.colorize(string));
            itemStack.setItemMeta(obj);
            // The item is added once even when several commands exist; later changes to its meta
            // still apply because the same ItemStack is stored.
            if (i == 0) {
                this.this$0.rewardItems.add(itemStack);
            }
            if (!this.val$event.isCancelled()) {
                final String permission = MonthlyCrate.getInstance().getConfig().getString(String.valueOf(s) + SOURCE[1]);
                // An empty or missing permission gives the reward to everyone
                if (permission == null || permission.isEmpty() || this.this$0.player.hasPermission(permission)) {
                    final ConsoleCommandSender consoleSender = Bukkit.getConsoleSender();
                    // Commands run as the console; two patterns are replaced with the player's
                    // name and one with the amount.
                    Bukkit.dispatchCommand(consoleSender, command.replaceAll(SOURCE[9], this.this$0.player.getName())
                            .replaceAll(SOURCE[2], this.this$0.player.getName())
                            .replaceAll(SOURCE[5], Long.toString(amount))
                            .replaceAll(SOURCE[5], Long.toString(amount)));
                }
            }
        }
        // If the prefix has no commands, the loop never runs and the amount in messages and
        // broadcasts stays 0.
        final List<String> messages = MonthlyCrate.getInstance().getConfig().getStringList(String.valueOf(s) + SOURCE[7]);
        if (messages != null) {
            for (int i = 0; i < messages.size(); i++) {
                Common.sendColored(this.this$0.player, messages.get(i).replaceAll(SOURCE[9], this.this$0.player.getName())
                        .replaceAll(SOURCE[2], this.this$0.player.getName())
                        .replaceAll(SOURCE[5], Long.toString(amount)));
            }
        }
        final List<String> broadcast = MonthlyCrate.getInstance().getConfig().getStringList(String.valueOf(s) + SOURCE[4]);
        if (broadcast == null) {
            return;
        }
        // Every online player, including the one opening the crate, gets each broadcast line.
        for (final Player player : Bukkit.getOnlinePlayers()) {
            for (int i = 0; i < broadcast.size(); i++) {
                Common.sendColored(player, broadcast.get(i).replaceAll(SOURCE[9], this.this$0.player.getName())
                        .replaceAll(SOURCE[2], this.this$0.player.getName())
                        .replaceAll(SOURCE[5], Long.toString(amount)));
            }
        }
    }
    
    /**
     * A one-char chunk gets an extra XOR with 0x61 before it is decoded.
     */
    private static char[] toChars(final String s) {
        final char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x61;
        }
        return chars;
    }
    
    /**
     * Each char is XORed with key ^ mask, and the mask cycles through seven values by position;
     * with key 46, position 0 uses 46 ^ 2 = 44 and position 8 uses 46 ^ 91 = 117. The result is
     * interned, so equal strings share one instance.
     */
    private static String decode(final int key, final char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            final int mask;
            switch (i % 7) {
                case 0:
                    mask = 2;
                    break;
                case 1:
                    mask = 91;
                    break;
                case 2:
                    mask = 51;
                    break;
                case 3:
                    mask = 7;
                    break;
                case 4:
                    mask = 125;
                    break;
                case 5:
                    mask = 42;
                    break;
                default:
                    mask = 97;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
