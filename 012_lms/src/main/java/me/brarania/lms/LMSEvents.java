/*
 * Handles player events for the names in the participant list and the quit list. Both lists are
 * fetched from the plugin instance in the constructor and changed in place, and the instance's
 * state (WAITING, IN_ARENA, FIGHTING or null) decides how each event is treated. A quit or death
 * during a match removes the player from the list and calls checkAmountOfPlayers. That method
 * either announces the remaining count or names a winner and runs endLMSEvent, which resets state,
 * strips items, runs rewards, counts the win and sends the winner to spawn. Players who quit are
 * recorded so onPlayerJoin can restore them when they return.
 */
package me.brarania.lms;

import java.util.ArrayList;
import java.util.List;

import me.brarania.lms.utils.ChatUtils;

import net.minelink.ctplus.CombatTagPlus;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class LMSEvents implements Listener {

    private LMS instance;
    private ChatUtils chat;

    private ArrayList<String> lmsPlayers;
    private ArrayList<String> lmsQuitPlayers;

    private FileConfiguration config;

    /**
     * Registers itself with the plugin manager, so callers only construct it; each construction
     * adds another registration of the same handlers.
     */
    public LMSEvents(LMS instance) {
        this.instance = instance;
        this.chat = instance.getChat();

        lmsPlayers = instance.getLMSPlayers();
        lmsQuitPlayers = instance.getLMSQuitPlayers();

        config = instance.getConfig();

        instance.getServer().getPluginManager().registerEvents(this, instance);
    }

    public void teleportToSpawn(Player p) {
        // Runs the configured command as the console with %PLAYER% swapped for the name, so a
        // command of "spawn %PLAYER%" for Steve becomes "spawn Steve".
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), instance.getConfig().getString("teleport-to-spawn-command").replace("%PLAYER%", p.getName()));
    }

    public void restoreNameTags(Player p) {
        instance.unhide(p);
    }

    @EventHandler
    public void onPotionDrink(PlayerItemConsumeEvent event) {
        // Already-cancelled consumes are ignored, so an item that was not actually consumed is
        // never cleared.
        if (event.isCancelled()) return;
        if (event.getItem() == null) return;

        if (!lmsPlayers.contains(event.getPlayer().getName())) return;

        Player p = event.getPlayer();
        ItemStack item = event.getItem();

        if (item.getType().equals(Material.POTION)) {
            // Clearing the hand is deferred one tick so it runs after the server has finished the
            // consume, and it removes whatever is left in the hand at that point.
            Bukkit.getServer().getScheduler().runTaskLater(instance, () -> p.setItemInHand(null), 1L);
        }
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Player p = event.getPlayer();
        // Applies in every state, as long as the name is still in the list.
        if (lmsPlayers.contains(p.getName())) event.setCancelled(true);
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        Player p = event.getPlayer();
        if (lmsPlayers.contains(p.getName())) event.setCancelled(true);
    }

    /**
     * HIGHEST priority makes this decision run after lower-priority listeners, so in FIGHTING it
     * can lift a cancellation they set; hits involving a non-participant are left untouched.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerHit(EntityDamageByEntityEvent event) {
        if (event.getDamager() instanceof Player && event.getEntity() instanceof Player) {
            Player damager = (Player) event.getDamager();
            Player victim = (Player) event.getEntity();
            if (instance.getState() == LMS.State.IN_ARENA && lmsPlayers.contains(damager.getName()) && lmsPlayers.contains(victim.getName())) {
                event.setCancelled(true);
            }
            if (instance.getState() == LMS.State.FIGHTING && lmsPlayers.contains(damager.getName()) && lmsPlayers.contains(victim.getName())) {
                event.setCancelled(false);
            }
        }
    }

    @EventHandler
    public void onPlayerDamage(EntityDamageEvent event) {
        if (event.getEntity() instanceof Player) {
            Player p = (Player) event.getEntity();

            if (lmsPlayers.contains(p.getName())) {
                // Only damage that actually lands removes a waiting player.
                if (event.isCancelled()) return;
                if (instance.getState() == LMS.State.WAITING) {
                    // Removal goes through the lms leave command run as the player, before the
                    // message is sent.
                    Bukkit.dispatchCommand(p, "lms leave");
                    chat.sendMessage(p, instance.getConfig().getString("removed-for-taking-damage"));
                }
            }
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player p = event.getPlayer();

        if (lmsPlayers.contains(p.getName())) {
            // clear inventory, add the player to quit list and remove him from the LMS list
            p.getInventory().clear();
            // The kit is stripped so a quitting participant keeps none of it.
            p.getInventory().setArmorContents(null);
            lmsPlayers.remove(p.getName());
            // Recording the name lets onPlayerJoin restore and teleport the player on their next
            // join.
            lmsQuitPlayers.add(p.getName());

            // Clear the list and cancel the event if it hasnt started if there is 1 player left on the list
            if (instance.getState() == LMS.State.WAITING) {
                // Checked after the quitter was removed; for example, two waiting players and one
                // quits leaves one, so the list is cleared and state set to null, and LMSStart
                // then cancels on its next run because state is no longer WAITING.
                if (lmsPlayers.size() == 1) {
                    lmsPlayers.clear();
                    instance.setState(null);
                }
            }

            // Check if if there are enough players to continue the event
            if (instance.getState() == LMS.State.IN_ARENA || instance.getState() == LMS.State.FIGHTING) {
                // The quitter is passed in, so their name fills the death or loser placeholder.
                checkAmountOfPlayers(p);
            }
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player p = event.getPlayer();

        // Matching is by name, so the check applies to whoever next joins under that name.
        if (lmsQuitPlayers.contains(p.getName())) {
            // teleport to spawn if the player is in the quit list and remove him from the list
            restoreNameTags(p);
            teleportToSpawn(p);
            lmsQuitPlayers.remove(p.getName());
        }
    }

    @EventHandler
    public void onPickUpItem(PlayerPickupItemEvent event) {
        Player p = event.getPlayer();

        // Pickups are blocked only while waiting; during the arena and fight phases they are
        // allowed.
        if (lmsPlayers.contains(p.getName()) && instance.getState() == LMS.State.WAITING) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player p = event.getEntity();

        // Only deaths in the fight phase are handled; between-participant hits are cancelled in
        // IN_ARENA anyway.
        if (lmsPlayers.contains(p.getName()) && instance.getState() == LMS.State.FIGHTING) {
            // Dont drop items and drop this from the players list
            restoreNameTags(p);
            // Drops are cleared so the kit does not land on the ground; what stays in the
            // inventory is then trimmed to the whitelist.
            event.getDrops().clear();
            event.setDeathMessage(null);
            p.setExp(p.getExp());

            // remove all items from the players inventory if its not on the whitelist and remove armor
            List<String> whitelistedItems = instance.getConfig().getStringList("whitelisted-items");
            for (int i = 0; i < p.getInventory().getSize(); i++) {
                // Compares the Material enum name, so whitelist entries must be exact upper-case
                // names such as ENDER_PEARL.
                if (p.getInventory().getItem(i) != null && !whitelistedItems.contains(p.getInventory().getItem(i).getType().toString())) {
                    p.getInventory().setItem(i, null);
                }
            }
            p.getInventory().setArmorContents(null);
            // Removed before checkAmountOfPlayers so the count excludes the dead player.
            lmsPlayers.remove(p.getName());

            // Check if if there are enough players to continue the event
            checkAmountOfPlayers(p);
        }
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player p = event.getPlayer();

        // Clicks on air have no block and are ignored.
        if (event.getClickedBlock() == null) return;

        if (lmsPlayers.contains(p.getName())) {
            // Chest access is blocked for participants in every state.
            if (event.getClickedBlock().getType() == Material.CHEST || event.getClickedBlock().getType() == Material.TRAPPED_CHEST) {
                event.setCancelled(true);
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
        Player p = event.getPlayer();
        // The whole message is lowercased, slash and arguments included, so a whitelist entry must
        // match the full text exactly; "/msg bob hi" does not match an entry of "/msg".
        String command = event.getMessage().toLowerCase();

        if (lmsPlayers.contains(p.getName())) {
            if (!p.hasPermission("lms.whitelistedcommands.bypass") && !instance.getConfig().getStringList("whitelisted-commands").contains(command)) {
                event.setCancelled(true);
                chat.sendMessage(p, instance.getConfig().getString("invalid-command"));
            }
        }
    }

    /**
     * Expects the player to be removed from the list already. With three fighters one death leaves
     * two, giving the death announcement with 2; the next death leaves one, whose name at index 0
     * is announced as winner before the event ends.
     */
    public void checkAmountOfPlayers(Player player) {
        if (lmsPlayers.size() >= 2) {
            chat.sendAnnouncement(instance.getConfig().getString("death").replace("%PLAYER%", player.getName()).replace("%CURRENT_PLAYERS%", String.valueOf(lmsPlayers.size())));
        } else {
            chat.sendAnnouncement(instance.getConfig().getString("winner").replace("%WINNER%", lmsPlayers.get(0)).replace("%LOSER%", player.getName()));
            endLMSEvent();
        }
    }

    public void endLMSEvent() {
        // Must run before the list is cleared, since the winner is the only remaining name and is
        // looked up as an online player.
        Player winner = Bukkit.getPlayer(lmsPlayers.get(0));
        FileConfiguration dataConfig = instance.getDataConfig();

        // State goes to null first so the state checks in the listeners and tasks stop treating
        // anyone as in a match.
        instance.setState(null);

        if (instance.isCombatTagEnabled()) {
            CombatTagPlus CombatTag = (CombatTagPlus) Bukkit.getServer().getPluginManager().getPlugin("CombatTagPlus");
            // Setting the expire time to 0 ends any combat tag the winner still has from the
            // fight.
            if (CombatTag.getTagManager().isTagged(winner.getUniqueId())) {
                CombatTag.getTagManager().getTag(winner.getUniqueId()).setExpireTime(0L);
            }
        }

        // remove all items from the players inventory if its not on the whitelist and remove armor
        List<String> whitelistedItems = instance.getConfig().getStringList("whitelisted-items");
        // Same whitelist trimming as on death, using Material enum names.
        for (int i = 0; i < winner.getInventory().getSize(); i++) {
            if (winner.getInventory().getItem(i) != null && !whitelistedItems.contains(winner.getInventory().getItem(i).getType().toString())) {
                winner.getInventory().setItem(i, null);
            }
        }
        winner.getInventory().setArmorContents(null);
        winner.setFireTicks(0);
        winner.setHealth(20.0);
        winner.setFoodLevel(20);

        restoreNameTags(winner);
        // Cleared only after the winner has been resolved, so the later steps work from the held
        // Player object.
        lmsPlayers.clear();

        shootFireworks(winner);

        // give the player the rewards
        for (String msg : instance.getConfig().getStringList("reward-commands")) {
            // Each reward command runs as the console with %PLAYER% swapped for the winner's name.
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), msg.replace("%PLAYER%", winner.getName()));
        }

        // increase the players LMS wins by 1
        if (dataConfig.contains("lms-wins." + winner.getUniqueId())) {
            // Wins are keyed by UUID under lms-wins: a first win stores 1, a stored 4 becomes 5;
            // saveDataFile then writes the change.
            dataConfig.set("lms-wins." + winner.getUniqueId(), dataConfig.getInt("lms-wins." + winner.getUniqueId()) + 1);
        } else {
            dataConfig.set("lms-wins." + winner.getUniqueId(), 1);
        }

        instance.saveDataFile();

        // send him to spawn
        new BukkitRunnable() {
            @Override
            public void run() {
                teleportToSpawn(winner);
                teleportToSpawn(winner);
            }
        }.runTaskLater(instance, 20L);
    }

    public void shootFireworks(Player winner) {
        final Firework firework = (Firework) winner.getWorld().spawnEntity(winner.getLocation(), EntityType.FIREWORK);
        final Firework firework2 = (Firework) winner.getWorld().spawnEntity(winner.getLocation(), EntityType.FIREWORK);
        final Firework firework3 = (Firework) winner.getWorld().spawnEntity(winner.getLocation(), EntityType.FIREWORK);

        // The meta is built from the first firework and set on all three, so they share one effect
        // and power 1.
        final FireworkMeta meta = firework.getFireworkMeta();
        final FireworkEffect.Builder builder = FireworkEffect.builder();
        builder.withColor(Color.RED).withTrail().withFlicker().withFade(Color.GREEN, Color.WHITE, Color.YELLOW,
                Color.BLUE, Color.FUCHSIA, Color.PURPLE, Color.MAROON, Color.LIME, Color.ORANGE).with(FireworkEffect.Type.BALL_LARGE);
        meta.addEffect(builder.build());
        meta.setPower(1);

        firework.setFireworkMeta(meta);
        firework2.setFireworkMeta(meta);
        firework3.setFireworkMeta(meta);
    }
}
