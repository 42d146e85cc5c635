package me.PM2.monthlycrate.animations.spinning;

import java.util.HashMap;
import java.util.List;

import me.PM2.monthlycrate.MonthlyCrate;
import me.PM2.monthlycrate.cratesHandler.Crate;
import me.PM2.monthlycrate.hologramHandler.Hologram;
import me.PM2.monthlycrate.utils.Common;
import me.PM2.monthlycrate.utils.RepeatingTaskHelper;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class SpinningEnd extends BukkitRunnable {

    RepeatingTaskHelper taskHelper;
    Location crateLocation;
    String name;

    Hologram spinHologram;
    Hologram resultHologram;

    Player winner;
    Location hologramLocation;

    HashMap<Hologram, ItemStack> hologramItems;
    Crate crate;
    final ItemStack displayItem;

    private static final String[] placeholders;

    // Strings are stored encoded and decoded once at class load
    static {
        String[] decoded = new String[4];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u000f';
        int offset = -1;
        outer: while (true) {
            int key = 80;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                String value = xor(key, toChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < dataLength) {
                            chunkLength = data.charAt(offset);
                            break;
                        }
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < dataLength) {
                            chunkLength = data.charAt(offset);
                            continue outer;
                        }
                        data = "";
                        dataLength = "".length();
                        chunkLength = '\r';
                        offset = -1;
                        break;
                }
                key = 62;
                offset++;
                chunk = data.substring(offset, offset + chunkLength);
                stage = 0;
            }
        }
        placeholders = decoded;
    }

    public SpinningEnd(RepeatingTaskHelper taskHelper, String name, Location crateLocation, Hologram spinHologram, Hologram resultHologram, Player winner, HashMap<Hologram, ItemStack> hologramItems, Crate crate) {
        this.taskHelper = taskHelper;
        this.crateLocation = crateLocation;
        this.name = name;
        this.spinHologram = spinHologram;
        this.resultHologram = resultHologram;
        this.winner = winner;
        this.hologramLocation = resultHologram.getLocation();
        this.hologramItems = hologramItems;
        this.name = name;
        this.crate = crate;

        displayItem = hologramItems.get(this.resultHologram);
    }

    @Override
    public void run() {
        if (taskHelper.getTicks() < 41) {

            List<Location> destinations = MonthlyCrate.getPath(hologramLocation, crateLocation, 41);
            spinHologram.teleport(destinations.get(taskHelper.getTicks()));
            resultHologram.teleport(destinations.get(taskHelper.getTicks()));
            for (Player player : Bukkit.getOnlinePlayers()) {
                if (player.getWorld() != hologramLocation.getWorld()) continue;
                double distance = hologramLocation.distance(player.getLocation());
                if (distance < 100) {
                    spinHologram.show(new Player[]{player});
                    this.resultHologram.showItem(player, displayItem);
                }
            }
            taskHelper.tick();
        } else {
            crate.onSpinEnd(hologramLocation);
            if (displayItem.getItemMeta().hasLore()) {
                String id = displayItem.getItemMeta().getLore().get(0);
                List<String> globalCommands = crate.getCommands().get(id);
                // The reward amount is read from the last lore line; it defaults to 1
                String name = null;
                if (displayItem.getItemMeta().getLore().get(displayItem.getItemMeta().getLore().size() - 1).contains(placeholders[3])) {
                    name = displayItem.getItemMeta().getLore().get(displayItem.getItemMeta().getLore().size() - 1).replaceAll(placeholders[3], "");
                    if (name.equals("") || name.isEmpty()) {
                        name = null;
                    }
                }
                long RandNumber = name != null ? Long.parseLong(name) : 1;
                String permission = crate.getPermissions().get(id);
                // A missing or empty permission means the reward needs no permission
                if (permission == null || permission.isEmpty() || winner.hasPermission(permission)) {
                    for (String command : globalCommands) {
                        new BukkitRunnable() {
                            private static final String[] commandPlaceholders;

                            static {
                                String[] decoded = new String[3];
                                int count = 0;
                                String data = "";
                                int dataLength = "".length();
                                char chunkLength = '\u0011';
                                int offset = -1;
                                while (true) {
                                    offset++;
                                    String value = xor(116, toChars(data.substring(offset, offset + chunkLength)));
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) >= dataLength) {
                                        break;
                                    }
                                    chunkLength = data.charAt(offset);
                                }
                                commandPlaceholders = decoded;
                            }

                            @Override
                            public void run() {
                                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replaceAll(commandPlaceholders[2], winner.getName()).replaceAll(commandPlaceholders[1], winner.getName()).replaceAll(commandPlaceholders[0], Long.toString(RandNumber)).replaceAll(commandPlaceholders[0], Long.toString(RandNumber)));
                            }

                            private static char[] toChars(String s) {
                                char[] chars = s.toCharArray();
                                if (chars.length < 2) {
                                    chars[0] ^= 0x10;
                                }
                                return chars;
                            }

                            private static String xor(int key, char[] chars) {
                                int length = chars.length;
                                for (int index = 0; length > index; index++) {
                                    char c = chars[index];
                                    int mask;
                                    switch (index % 7) {
                                        case 0:
                                            mask = 64;
                                            break;
                                        case 1:
                                            mask = 15;
                                            break;
                                        case 2:
                                            mask = 27;
                                            break;
                                        case 3:
                                            mask = 72;
                                            break;
                                        case 4:
                                            mask = 32;
                                            break;
                                        case 5:
                                            mask = 73;
                                            break;
                                        default:
                                            mask = 16;
                                            break;
                                    }
                                    chars[index] = (char) (c ^ (key ^ mask));
                                }
                                return new String(chars).intern();
                            }
                        }.runTask(MonthlyCrate.getInstance());
                    }
                    List<String> messages = crate.getMessages().get(id);
                    if (messages != null && !messages.isEmpty()) {
                        for (String str : messages) {
                            Common.sendColored(winner, str.replaceAll(placeholders[2], winner.getName()).replaceAll(placeholders[0], winner.getName()).replaceAll(placeholders[1], Long.toString(RandNumber)).replaceAll(placeholders[1], Long.toString(RandNumber)));
                        }
                    }
                    List<String> broadcasts = crate.getBroadcasts().get(id);
                    if (broadcasts != null && !broadcasts.isEmpty()) {
                        for (Player player : Bukkit.getOnlinePlayers()) {
                            for (String str : broadcasts) {
                                Common.sendColored(player, str.replaceAll(placeholders[2], winner.getName()).replaceAll(placeholders[0], winner.getName()).replaceAll(placeholders[1], Long.toString(RandNumber)));
                            }
                        }
                    }
                }
            }

            spinHologram.remove();
            resultHologram.remove();
            this.taskHelper.cancel();
        }
    }

    public void cancel() {
        if (spinHologram != null) {
            spinHologram.remove();
            resultHologram.remove();
        }
        super.cancel();
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x40;
        }
        return chars;
    }

    private static String xor(int key, char[] chars) {
        int length = chars.length;
        for (int index = 0; length > index; index++) {
            char c = chars[index];
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 98;
                    break;
                case 1:
                    mask = 64;
                    break;
                case 2:
                    mask = 101;
                    break;
                case 3:
                    mask = 41;
                    break;
                case 4:
                    mask = 85;
                    break;
                case 5:
                    mask = 79;
                    break;
                default:
                    mask = 64;
                    break;
            }
            chars[index] = (char) (c ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

}
