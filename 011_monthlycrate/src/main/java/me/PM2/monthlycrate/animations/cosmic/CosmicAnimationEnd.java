package me.PM2.monthlycrate.animations.cosmic;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.monthlycrate.MonthlyCrate;
import me.PM2.monthlycrate.items.Items;
import me.PM2.monthlycrate.items.Items2;
import me.PM2.monthlycrate.items.Tools;
import me.PM2.monthlycrate.items.Tools2;
import me.PM2.monthlycrate.utils.ArmorStandBuilder;
import me.PM2.monthlycrate.utils.Common;
import me.PM2.monthlycrate.utils.RepeatingTaskHelper;
import me.PM2.monthlycrate.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.EulerAngle;

public class CosmicAnimationEnd extends BukkitRunnable {
    RepeatingTaskHelper taskHelper;
    String crateName;
    ArmorStand armorStand;
    ArmorStand nameArmorStand;
    Player player;
    ItemStack item;
    Location endLocation;
    Location endTopLocation;
    Location startLocation;
    Location startTopLocation;
    final List<Location> armorStandPath, nameStandPath;
    private static final String[] strings;

    // Decodes the string table from two length-prefixed chunk sequences
    static {
        String[] decoded = new String[14];
        int count = 0;
        String data = "";
        int length = "".length();
        int chunkLength = 'y';
        int index = -1;
        while (true) {
            index++;
            String chunk = data.substring(index, index + chunkLength);
            decoded[count++] = decode(73, toChars(chunk));
            if ((index += chunkLength) >= length) {
                break;
            }
            chunkLength = data.charAt(index);
        }
        data = "";
        length = "".length();
        chunkLength = '\u0005';
        index = -1;
        while (true) {
            index++;
            String chunk = data.substring(index, index + chunkLength);
            decoded[count++] = decode(65, toChars(chunk));
            if ((index += chunkLength) >= length) {
                break;
            }
            chunkLength = data.charAt(index);
        }
        strings = decoded;
    }

    public CosmicAnimationEnd(RepeatingTaskHelper taskHelper, String crateName, Location startLocation, Player player, Location endLocation, ItemStack item) {
        this.taskHelper = taskHelper;
        this.startLocation = startLocation.clone();
        this.startTopLocation = startLocation.clone().add(0, 1, 0);
        this.crateName = crateName;
        this.player = player;
        this.endLocation = endLocation.clone();
        this.endTopLocation = this.endLocation.clone().add(0, 0.5, 0);

        boolean handheld;
        if (Utils.isLegacyVersion()) {
            handheld = Items.isItem(item.getType()) || Tools.isTool(item.getType());
        } else {
            handheld = Items2.isItem(item.getType()) || Tools2.isTool(item.getType());
        }
        if (handheld) {
            this.endTopLocation.add(0, 0.25, 0);
        } else {
            this.endLocation.add(0, 0.75, 0);
            startLocation.add(0, 0.75, 0);
        }

        armorStandPath = MonthlyCrate.getPath(this.endLocation, startLocation, 41);
        nameStandPath = MonthlyCrate.getPath(this.endTopLocation, this.startTopLocation, 41);
        this.armorStand = new ArmorStandBuilder(Utils.pointOnCircle(armorStandPath.get(this.taskHelper.getTicks()).clone().add(0, -1 * armorStandPath.get(this.taskHelper.getTicks()).getY(), 0), 0.43549999594688416, 0.2176 * this.taskHelper.getTicks(), 1, 0)).hide().disableGravity().spawn();
        MonthlyCrate.registerStand(this.armorStand);
        this.item = item;

        if (Utils.isLegacyVersion()) {
            if (Tools.isTool(item.getType())) {
                this.armorStand.setRightArmPose(new EulerAngle(Math.toRadians(260), Math.toRadians(330), Math.toRadians(0)));
            } else if (Items.isItem(item.getType())) {
                this.armorStand.setRightArmPose(new EulerAngle(Math.toRadians(270), Math.toRadians(320), Math.toRadians(0)));
            } else {
                this.armorStand.setRightArmPose(new EulerAngle(Math.toRadians(340), Math.toRadians(310), Math.toRadians(350)));
            }
        } else {
            if (Tools2.isTool(item.getType())) {
                this.armorStand.setRightArmPose(new EulerAngle(Math.toRadians(260), Math.toRadians(330), Math.toRadians(0)));
            } else if (Items2.isItem(item.getType())) {
                this.armorStand.setRightArmPose(new EulerAngle(Math.toRadians(270), Math.toRadians(320), Math.toRadians(0)));
            } else {
                this.armorStand.setRightArmPose(new EulerAngle(Math.toRadians(340), Math.toRadians(310), Math.toRadians(350)));
            }
        }

        this.nameArmorStand = new ArmorStandBuilder(nameStandPath.get(this.taskHelper.getTicks()).clone().add(0, -1 * armorStandPath.get(this.taskHelper.getTicks()).getY(), 0)).hide().disableGravity().makeSmall().setCustomName(true, " ").spawn();
        MonthlyCrate.registerStand(this.nameArmorStand);
    }

    @Override
    public void run() {
        if (taskHelper.getTicks() < 4) {
            if (taskHelper.getTicks() == 1) {
                armorStand.teleport(Utils.pointOnCircle(armorStandPath.get(0), 0.43549999594688416, 0.0, 1, 0));
                nameArmorStand.teleport(nameStandPath.get(0));
            } else if (taskHelper.getTicks() == 3) {
                String displayName = "";
                if (item.getItemMeta().getDisplayName() != null) {
                    displayName = item.getItemMeta().getDisplayName();
                } else {
                    player.getInventory().addItem(item);
                }

                try {
                    ItemMeta itemMeta = item.getItemMeta();
                    String lootItem = itemMeta.getLore().get(0);
                    long max = MonthlyCrate.getInstance().getConfig().getLong(lootItem + strings[11]);
                    long min = MonthlyCrate.getInstance().getConfig().getLong(lootItem + strings[3]);
                    long amount = min;
                    if (max < min) {
                        MonthlyCrate.configErrors.add(strings[0] + lootItem + "");
                    }
                    if (max > 0L && max != min) {
                        try {
                            amount = ThreadLocalRandom.current().nextLong(min, max + 1L);
                        } catch (Exception ex) {
                            if (MonthlyCrate.debug) {
                                System.out.println(strings[12] + ex.getStackTrace()[0].getLineNumber());
                            }
                            if (MonthlyCrate.debug) {
                                System.out.println(ex);
                            }
                        }
                    }

                    List<String> lore = itemMeta.getLore();
                    lore.add(strings[8] + Long.toString(amount));
                    itemMeta.setLore(lore);
                    item.setItemMeta(itemMeta);
                    armorStand.setItemInHand(item);
                    nameArmorStand.setCustomName(Common.colorize(displayName.replaceAll(strings[7], Long.toString(amount))));
                    armorStand.setItemInHand(item);
                } catch (Exception ex) {
                    if (MonthlyCrate.debug) {
                        System.out.println(strings[12] + ex.getStackTrace()[0].getLineNumber());
                    }
                    System.out.println(ex);
                }
            }
        } else if (taskHelper.getTicks() < 44) {
            if (Utils.isVersion113Plus()) {
                if (taskHelper.getTicks() >= 7 && taskHelper.getTicks() < 44) {
                    this.startLocation.getWorld().spawnParticle(Particle.ITEM_CRACK, nameStandPath.get(taskHelper.getTicks() - 7).clone().add(0, 0.5, 0), 10, 0, 0, 0, 0, item);
                }
            }
            this.armorStand.teleport(Utils.pointOnCircle(armorStandPath.get(taskHelper.getTicks() - 4), 0.43549999594688416, 0.2176 * taskHelper.getTicks(), 1, 0));
            this.nameArmorStand.teleport(nameStandPath.get(taskHelper.getTicks() - 4));
        } else {
            armorStand.teleport(Utils.pointOnCircle(armorStandPath.get(40), 0.43549999594688416, 0.2176 * taskHelper.getTicks(), 1, 0));
        }
        taskHelper.tick();
    }

    public void cancel() {
        ItemMeta itemMeta = item.getItemMeta();
        if (itemMeta.hasLore()) {
            ItemMeta meta = item.getItemMeta();
            String lootItem = meta.getLore().get(0);
            List<String> loot = MonthlyCrate.getInstance().getConfig().getStringList(lootItem + strings[2]);
            int size = loot.size();

            for (int i = 0; i < size; i++) {
                final String line = loot.get(i);
                int price = 0;
                String lastLore = item.getItemMeta().getLore().get(item.getItemMeta().getLore().size() - 1);
                if (lastLore.contains(strings[8])) {
                    price = Integer.parseInt(item.getItemMeta().getLore().get(item.getItemMeta().getLore().size() - 1).replaceAll(strings[8], ""));
                    String display = item.getItemMeta().getDisplayName();
                    meta.setDisplayName(display.replaceAll(strings[7], Integer.toString(price)));
                    item.setItemMeta(meta);
                }

                String permission = MonthlyCrate.getInstance().getConfig().getString(lootItem + strings[13]);
                if (permission == null || permission.isEmpty() || player.hasPermission(permission)) {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), line.replaceAll(strings[10], player.getName()).replaceAll(strings[7], Integer.toString(price)));
                }
            }

            List<String> messages = MonthlyCrate.getInstance().getConfig().getStringList(lootItem + strings[5]);
            if (messages != null) {
                for (int i = 0; i < messages.size(); i++) {
                    Common.sendColored(player, messages.get(i).replaceAll(strings[10], player.getName()));
                }
            }
            List<String> extraMessages = MonthlyCrate.getInstance().getConfig().getStringList(lootItem + strings[6]);
            if (extraMessages != null) {
                for (int i = 0; i < extraMessages.size(); i++) {
                    Common.sendColored(player, extraMessages.get(i).replaceAll(strings[10], player.getName()));
                }
            }
        }

        MonthlyCrate.unregisterStand(armorStand);
        armorStand.remove();
        MonthlyCrate.unregisterStand(nameArmorStand);
        nameArmorStand.remove();

        List<String> ls = (List<String>) MonthlyCrate.crateRewards.get(crateName);

        if (ls != null && !ls.isEmpty()) {
            for (String key : ls) {
                FileConfiguration config = MonthlyCrate.getInstance().getConfig();
                List<String> loot = config.getStringList(strings[9] + crateName + strings[1] + key + strings[2]);
                List<String> messages = Common.colorizeAll(MonthlyCrate.getInstance()
                        .getConfig().getStringList(strings[9] + crateName + strings[1] + key + strings[5]));
                List<String> extraMessages = Common.colorizeAll(MonthlyCrate.getInstance()
                        .getConfig().getStringList(strings[9] + crateName + strings[1] + key + strings[6]));
                if (messages != null) {
                    for (int i = 0; i < messages.size(); i++) {
                        Common.sendColored(player, messages.get(i).replaceAll(strings[10], player.getName()));
                    }
                }
                if (extraMessages != null) {
                    for (int i = 0; i < extraMessages.size(); i++) {
                        Common.sendColored(player, extraMessages.get(i).replaceAll(strings[10], player.getName()));
                    }
                }
                for (int i = 0; i < loot.size(); i++) {
                    final String line = loot.get(i);
                    String permission = MonthlyCrate.getInstance().getConfig()
                            .getString(strings[9] + crateName + strings[1] + key + strings[13]);
                    if (permission == null || permission.isEmpty() || player.hasPermission(permission)) {
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), line.replaceAll(strings[10], player.getName()));
                    }
                }
            }
        }

        taskHelper.cancel();
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x64;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 23;
                    break;
                case 1:
                    mask = 124;
                    break;
                case 2:
                    mask = 20;
                    break;
                case 3:
                    mask = 14;
                    break;
                case 4:
                    mask = 67;
                    break;
                case 5:
                    mask = 64;
                    break;
                default:
                    mask = 100;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
