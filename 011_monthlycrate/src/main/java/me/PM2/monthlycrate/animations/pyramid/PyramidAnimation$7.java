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

class PyramidAnimation$7 extends BukkitRunnable
{
    private final List rewards;
    private final PreRewardGiveEvent event;
    final PyramidAnimation owner;
    private static final String[] strings;

    // Decodes the obfuscated string table
    static {
        String[] decoded = new String[10];
        int count = 0;
        String data = "";
        int length = ""
                .length();
        char chunk = '\r';
        int pos = -1;
        outer: while (true) {
            int key = 94;
            pos++;
            String part = data.substring(pos, pos + chunk);
            int stage = -1;
            while (true) {
                String value = decode(key, toChars(part));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((pos += chunk) < length) {
                            chunk = data.charAt(pos);
                            break;
                        }
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((pos += chunk) < length) {
                            chunk = data.charAt(pos);
                            continue outer;
                        }
                        data = "";
                        length = ""
                                .length();
                        chunk = '\u000b';
                        pos = -1;
                        break;
                }
                key = 127;
                pos++;
                part = data.substring(pos, pos + chunk);
                stage = 0;
            }
        }
        strings = decoded;
    }

    PyramidAnimation$7(final PyramidAnimation owner, final List rewards, final PreRewardGiveEvent event) {
        this.owner = owner;
        this.rewards = rewards;
        this.event = event;
    }

    @Override
    public void run() {
        ItemStack itemInHand = this.owner.stands[0].getItemInHand();
        if (this.owner.reveal) {
            final Location strikeLocation = this.owner.stands[0].getLocation();
            strikeLocation.setX(this.owner.stands[0].getLocation().getX() - 0.2);
            strikeLocation.setZ(this.owner.stands[0].getLocation().getZ() - 0.25);
            this.owner.world.strikeLightningEffect(strikeLocation);
            itemInHand = (ItemStack) this.rewards.get(0);
            this.owner.stands[0].setItemInHand(new ItemStack(Material.AIR));
            final boolean modern = Utils.isLegacyVersion();
            if (modern ? Tools.isTool(itemInHand.getType()) : Tools2.isTool(itemInHand.getType())) {
                this.owner.stands[0].setRightArmPose(new EulerAngle(Math.toRadians(73.0),
                        Math.toRadians(59.0), Math.toRadians(20.0)));
            } else if (modern ? Items.isItem(itemInHand.getType()) : Items2.isItem(itemInHand.getType())) {
                this.owner.stands[0].setRightArmPose(new EulerAngle(Math.toRadians(49.0),
                        Math.toRadians(40.0), Math.toRadians(0.0)));
            } else {
                this.owner.stands[0].setRightArmPose(new EulerAngle(Math.toRadians(40.0),
                        Math.toRadians(344.0), Math.toRadians(330.0)));
            }
            final String displayName = itemInHand.getItemMeta().getDisplayName();
            this.owner.nameStands[0].setCustomNameVisible(false);
            final Location location = this.owner.stands[0].getLocation();
            location.setX(this.owner.stands[0].getLocation().getX() - 0.2);
            location.setZ(this.owner.stands[0].getLocation().getZ() - 0.25);
            this.owner.nameStands[0].teleport(location);
            this.owner.stands[0].setItemInHand(itemInHand);
            this.owner.nameStands[0].setCustomName(Common.colorize(displayName));
            this.owner.nameStands[0].setCustomNameVisible(true);
        }
        this.owner.nameStands[0].setCustomName(Common.colorize(itemInHand.getItemMeta().getDisplayName()));
        this.owner.nameStands[0].setCustomNameVisible(true);
        if (!itemInHand.getItemMeta().hasLore()) {
            this.owner.rewardItems.add(itemInHand);
            return;
        }
        final ItemMeta meta = itemInHand.getItemMeta();
        final String key = meta.getLore().get(0);
        final List<String> commands = MonthlyCrate.getInstance().getConfig()
                .getStringList(new StringBuilder(String.valueOf(key)).append(strings[1]).toString());
        final int size = commands.size();
        long amount = 0L;
        for (int index = 0; index < size; index++) {
            final String command = commands.get(index);
            final FileConfiguration config = MonthlyCrate.getInstance().getConfig();
            final long max = config.getLong(new StringBuilder(String.valueOf(key)).append(strings[2]).toString());
            final long min = MonthlyCrate.getInstance().getConfig()
                    .getLong(new StringBuilder(String.valueOf(key)).append(strings[5]).toString());
            amount = index == 0 ? min : amount;
            if (max < min) {
                MonthlyCrate.configErrors.add(new StringBuilder(strings[9]).append(key).append("").toString());
            }
            if (index == 0 && max > 0L && max != min) {
                try {
                    amount = ThreadLocalRandom.current().nextLong(min, max + 1L);
                } catch (Exception ex) {
                    if (MonthlyCrate.debug) {
                        System.out.println(ex);
                    }
                }
            }
            final String displayName = meta.getDisplayName().replaceAll(strings[6], Long.toString(amount));
            meta.setDisplayName(displayName);
            this.owner.nameStands[0].setCustomName(Common.colorize(displayName));
            itemInHand.setItemMeta(meta);
            if (index == 0) {
                this.owner.rewardItems.add(itemInHand);
            }
            if (!this.event.isCancelled()) {
                final String permission = MonthlyCrate.getInstance().getConfig()
                        .getString(new StringBuilder(String.valueOf(key)).append(strings[8]).toString());
                if (permission == null || permission.isEmpty() || this.owner.player.hasPermission(permission)) {
                    final ConsoleCommandSender consoleSender = Bukkit.getConsoleSender();
                    Bukkit.dispatchCommand(consoleSender,
                            command.replaceAll(strings[0], this.owner.player.getName())
                            .replaceAll(strings[4], this.owner.player.getName())
                            .replaceAll(strings[6], Long.toString(amount))
                            .replaceAll(strings[6], Long.toString(amount)));
                }
            }
        }
        final List<String> playerMessages = MonthlyCrate.getInstance().getConfig()
                .getStringList(new StringBuilder(String.valueOf(key)).append(strings[3]).toString());
        if (playerMessages != null) {
            for (int index = 0; index < playerMessages.size(); index++) {
                Common.sendColored(this.owner.player,
                        playerMessages.get(index).replaceAll(strings[0], this.owner.player.getName())
                        .replaceAll(strings[4], this.owner.player.getName())
                        .replaceAll(strings[6], Long.toString(amount)));
            }
        }
        final List<String> broadcastMessages = MonthlyCrate.getInstance().getConfig()
                .getStringList(new StringBuilder(String.valueOf(key)).append(strings[7]).toString());
        if (broadcastMessages == null) {
            return;
        }
        for (final Player player : Bukkit.getOnlinePlayers()) {
            for (int index = 0; index < broadcastMessages.size(); index++) {
                Common.sendColored(player,
                        broadcastMessages.get(index).replaceAll(strings[0], this.owner.player.getName())
                        .replaceAll(strings[4], this.owner.player.getName())
                        .replaceAll(strings[6], Long.toString(amount)));
            }
        }
    }

    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x35;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 87;
                    break;
                case 1:
                    mask = 51;
                    break;
                case 2:
                    mask = 16;
                    break;
                case 3:
                    mask = 41;
                    break;
                case 4:
                    mask = 75;
                    break;
                case 5:
                    mask = 50;
                    break;
                default:
                    mask = 53;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
