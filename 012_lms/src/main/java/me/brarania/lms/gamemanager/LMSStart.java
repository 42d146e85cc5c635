/*
 * Countdown task for the WAITING phase that the scheduler runs repeatedly. Each run lowers the
 * counter and announces at fixed marks. At zero it either aborts, with state set to null and the
 * list cleared, or sets IN_ARENA and calls startEvent. startEvent starts an LMSWait timer, resets
 * and kits each online participant at the spawn location, and hides them 25 ticks later. The task
 * cancels itself at zero or as soon as state is no longer WAITING.
 */
package me.brarania.lms.gamemanager;

import java.util.ArrayList;

import me.brarania.lms.LMS;
import me.brarania.lms.utils.ChatUtils;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitRunnable;

public class LMSStart extends BukkitRunnable {

    private LMS instance;
    private ChatUtils chat;

    private FileConfiguration config;
    private FileConfiguration itemsConfig;

    private int countdown;

    private ArrayList<String> lmsPlayers;

    public LMSStart(LMS instance) {
        this.instance = instance;
        this.chat = instance.getChat();

        this.config = instance.getConfig();
        this.itemsConfig = instance.getItemsConfig();

        // Read once here; run lowers it before checking, so a configured 61 gives the 60
        // announcement on the first run.
        this.countdown = instance.getConfig().getInt("countdown");

        this.lmsPlayers = instance.getLMSPlayers();
    }

    private void sendAnnouncement(int countdown) {
        chat.sendAnnouncement(config.getString("lms-start.starting-soon").replace("%COUNTDOWN%", String.valueOf(countdown)));
    }

    public void startEvent() {
        // LMSWait runs every 20 ticks and only advances while state is IN_ARENA, which run sets
        // just before calling this.
        new LMSWait(instance).runTaskTimer(instance, 20L, 20L);

        for (Player online : Bukkit.getOnlinePlayers()) {
            // Only online players whose names are listed are teleported and reset.
            if (lmsPlayers.contains(online.getName())) {
                online.teleport(instance.getSpawnLocation());
                online.setAllowFlight(false);
                online.setGameMode(GameMode.SURVIVAL);
                online.setFlying(false);
                online.setHealth(20.0);
                online.setFoodLevel(20);
                // Effects are removed by type one at a time.
                for (PotionEffect effect : online.getActivePotionEffects()) {
                    online.removePotionEffect(effect.getType());
                }
                online.getActivePotionEffects().clear();
                giveLMSKit(online);
            }
        }

        // Hiding runs 25 ticks after the teleports and kit handout.
        new BukkitRunnable() {
            @Override
            public void run() {
                for (String lmsPlayer : lmsPlayers) {
                    Player p = Bukkit.getPlayer(lmsPlayer);
                    instance.hide(p);
                }
            }
        }.runTaskLater(instance, 25L);
    }

    public void run() {
        if (instance.getState() != LMS.State.WAITING) {
            cancel();
            return;
        }

        // A start value of 0 drops to -1 on the first run, matches no branch, and later runs
        // return here; the state check above still cancels the task.
        if (countdown <= -1) return;

        // Only 60, 45, 30, 10 and 5 down to 1 are announced; other values pass silently.
        this.countdown--;

        if (countdown == 60) {
            sendAnnouncement(60);
        } else if (countdown == 45) {
            sendAnnouncement(45);
        } else if (countdown == 30) {
            sendAnnouncement(30);
        } else if (countdown == 10) {
            sendAnnouncement(10);
        } else if (countdown == 5) {
            sendAnnouncement(5);
        } else if (countdown == 4) {
            sendAnnouncement(4);
        } else if (countdown == 3) {
            sendAnnouncement(3);
        } else if (countdown == 2) {
            sendAnnouncement(2);
        } else if (countdown == 1) {
            sendAnnouncement(1);
        } else if (countdown == 0) {
            // For example, with a minimum of 2 and one listed player, the event is aborted at
            // zero.
            if (lmsPlayers.size() < config.getInt("minimum-players")) {
                chat.sendAnnouncement(config.getString("lms-start.not-enough-players"));
                instance.setState(null);
                lmsPlayers.clear();
            } else {
                instance.setState(LMS.State.IN_ARENA);
                startEvent();
            }
            // Cancelled in both outcomes so the task never runs past zero.
            cancel();
        }
    }

    public void giveLMSKit(Player p) {
        // Each piece is read from armor.<slot> or items.sword; Material.getMaterial needs the
        // exact enum name.
        ItemStack helmet = instance.createItem(Material.getMaterial(itemsConfig.getString("armor.helmet.material")),
                itemsConfig.getInt("armor.helmet.amount"),
                itemsConfig.getInt("armor.helmet.data"),
                itemsConfig.getString("armor.helmet.name"),
                itemsConfig.getStringList("armor.helmet.enchantments"));
        ItemStack chestplate = instance.createItem(Material.getMaterial(itemsConfig.getString("armor.chestplate.material")),
                itemsConfig.getInt("armor.chestplate.amount"),
                itemsConfig.getInt("armor.chestplate.data"),
                itemsConfig.getString("armor.chestplate.name"),
                itemsConfig.getStringList("armor.chestplate.enchantments"));
        ItemStack leggings = instance.createItem(Material.getMaterial(itemsConfig.getString("armor.leggings.material")),
                itemsConfig.getInt("armor.leggings.amount"),
                itemsConfig.getInt("armor.leggings.data"),
                itemsConfig.getString("armor.leggings.name"),
                itemsConfig.getStringList("armor.leggings.enchantments"));
        ItemStack boots = instance.createItem(Material.getMaterial(itemsConfig.getString("armor.boots.material")),
                itemsConfig.getInt("armor.boots.amount"),
                itemsConfig.getInt("armor.boots.data"),
                itemsConfig.getString("armor.boots.name"),
                itemsConfig.getStringList("armor.boots.enchantments"));
        ItemStack sword = instance.createItem(Material.getMaterial(itemsConfig.getString("items.sword.material")),
                itemsConfig.getInt("items.sword.amount"),
                itemsConfig.getInt("items.sword.data"),
                itemsConfig.getString("items.sword.name"),
                itemsConfig.getStringList("items.sword.enchantments"));

        p.getInventory().setHelmet(helmet);
        p.getInventory().setChestplate(chestplate);
        p.getInventory().setLeggings(leggings);
        p.getInventory().setBoots(boots);
        // addItem fills free slots after the armor slots are set.
        p.getInventory().addItem(sword);
        p.getInventory().addItem(new ItemStack(Material.ENDER_PEARL, itemsConfig.getInt("items.ender-pearl.amount")));
        p.getInventory().addItem(new ItemStack(Material.COOKED_BEEF, itemsConfig.getInt("items.steak.amount")));
        // The configured amount gives that many single potions, each with the fixed data value.
        for (int i = 0; i < itemsConfig.getInt("items.health-potions.amount"); i++) {
            p.getInventory().addItem(new ItemStack(Material.POTION, 1, (short) 16421));
        }
        for (int i = 0; i < itemsConfig.getInt("items.speed-potions.amount"); i++) {
            p.getInventory().addItem(new ItemStack(Material.POTION, 1, (short) 8226));
        }
    }
}
