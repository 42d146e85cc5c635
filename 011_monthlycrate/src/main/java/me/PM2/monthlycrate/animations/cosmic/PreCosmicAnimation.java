/*
 * Runs the opening stage of a crate animation as a repeating scheduler task. The constructor
 * spawns a hidden armor stand just under the crate block, wearing the given item as a helmet. It
 * also spawns an invisible Giant parked far below the crate. On each run() the tick count is read
 * from the shared RepeatingTaskHelper, and every third tick from 3 to 120 the stand's head pose is
 * jittered in three widening bands, with lightning effects at ticks 39, 81 and 120 and the giant
 * raised at 84. At tick 123 the stand is removed, the giant gets a configured item in hand, and a
 * CosmicAnimation task is scheduled with a fresh helper.
 */
package me.PM2.monthlycrate.animations.cosmic;

import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.monthlycrate.MonthlyCrate;
import me.PM2.monthlycrate.nbt.backend.NBTEntity;
import me.PM2.monthlycrate.utils.ArmorStandBuilder;
import me.PM2.monthlycrate.utils.RepeatingTaskHelper;
import me.PM2.monthlycrate.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Giant;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.EulerAngle;

public class PreCosmicAnimation extends BukkitRunnable {

    /**
     * Tick counter shared with the scheduler side. run() compares getTicks() before calling tick()
     * at its end, so each branch sees the count from before the current run's increment.
     */
    final RepeatingTaskHelper helper;
    Player player;
    ItemStack item;
    ArmorStand armorStand;
    Location crateLocation;
    String crateName;
    /**
     * Not used here; passed unchanged to CosmicAnimation at tick 123.
     */
    Set<Listener> listeners;
    /**
     * Horizontal middle of the crate block at the crate's own y. It is the pivot for both giant
     * placements and for the lava particles.
     */
    Location centerLocation;
    int counter;
    /**
     * Spawned in the constructor and kept across both stages; it is handed to CosmicAnimation
     * rather than removed here.
     */
    Giant giant;

    public PreCosmicAnimation(RepeatingTaskHelper helper, Player player, ItemStack item, Location crateLocation, String crateName, Set<Listener> listeners) {
        this.helper = helper;
        this.player = player;
        this.item = item;
        this.crateLocation = crateLocation;
        this.crateName = crateName;
        this.listeners = listeners;

        // Example: a crate at (10, 64, -3) gives a center of (10.5, 64, -2.5).
        this.centerLocation = new Location(crateLocation.getWorld(), crateLocation.getX() + 0.5, crateLocation.getY(), crateLocation.getZ() + 0.5);
        // The stand sits at the block center, 1.35 below the crate's y. Its yaw points opposite to
        // the player's, so a player at yaw 90 gives the stand yaw -90.
        Location asLocation = crateLocation.clone().add(0.5, -1.35, 0.5);
        float yaw = player.getLocation().getYaw()-180f;
        asLocation.setYaw(yaw);
        // Gravity is disabled so the stand stays at this exact offset for all 123 ticks while only
        // its head pose changes.
        armorStand = new ArmorStandBuilder(asLocation)
                .hide()
                .disableGravity()
                .setHelmet(item)
                .spawn();

        // The spawn point comes from Utils.pointOnCircle around a spot 250 blocks below the
        // center, then turned 30 degrees. The giant stays there until tick 84 moves it up.
        Location asLocation2 = Utils.pointOnCircle(centerLocation.clone().add(0, -250, 0), 4, 0, 1, 0);
        asLocation2.setYaw(asLocation2.getYaw()-30f);
        giant = (Giant) centerLocation.getWorld().spawn(asLocation2, Giant.class);
        // The giant is registered in the static MonthlyCrate.mobsSpawned collection, so code
        // outside this class can find it.
        MonthlyCrate.mobsSpawned.add(giant);
        // These flags are set only when isVersion113Plus() is true. On older versions the giant
        // keeps its default AI, gravity, collision and sound, and only the invisibility below
        // applies.
        if (Utils.isVersion113Plus()) {
            giant.setInvulnerable(true);
            giant.setAI(false);
            giant.setGravity(false);
            giant.setCollidable(false);
            giant.setSilent(true);
            giant.setRemoveWhenFarAway(false);
        }
        // Applied on every version: 10000 ticks of invisibility at amplifier 1. The ambient and
        // particle flags are false, so no effect particles show.
        giant.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 10000, 1, false, false));
    }

    @Override
    public void run() {
        // The ladder fires on multiples of 3. Ticks 3 to 39 pick x and z within ±1 degree. Y stays
        // 0, because toRadians(toRadians(0)) is 0. For example, a draw of 0.5 on x becomes about
        // 0.0087 radians.
        if (helper.getTicks() == 3) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-1, 1)), Math.toRadians(Math.toRadians(0)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-1, 1))));
        } else if (helper.getTicks() == 6) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-1, 1)), Math.toRadians(Math.toRadians(0)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-1, 1))));
        } else if (helper.getTicks() == 9) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-1, 1)), Math.toRadians(Math.toRadians(0)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-1, 1))));
        } else if (helper.getTicks() == 12) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-1, 1)), Math.toRadians(Math.toRadians(0)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-1, 1))));
        } else if (helper.getTicks() == 15) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-1, 1)), Math.toRadians(Math.toRadians(0)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-1, 1))));
        } else if (helper.getTicks() == 18) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-1, 1)), Math.toRadians(Math.toRadians(0)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-1, 1))));
        } else if (helper.getTicks() == 21) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-1, 1)), Math.toRadians(Math.toRadians(0)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-1, 1))));
        } else if (helper.getTicks() == 24) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-1, 1)), Math.toRadians(Math.toRadians(0)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-1, 1))));
        } else if (helper.getTicks() == 27) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-1, 1)), Math.toRadians(Math.toRadians(0)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-1, 1))));
        } else if (helper.getTicks() == 30) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-1, 1)), Math.toRadians(Math.toRadians(0)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-1, 1))));
        } else if (helper.getTicks() == 33) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-1, 1)), Math.toRadians(Math.toRadians(0)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-1, 1))));
        } else if (helper.getTicks() == 36) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-1, 1)), Math.toRadians(Math.toRadians(0)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-1, 1))));
        } else if (helper.getTicks() == 39) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-1, 1)), Math.toRadians(Math.toRadians(0)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-1, 1))));
            // Tick 39 closes the first band with a lightning effect at the stand.
            // strikeLightningEffect is visual only and does no damage.
            armorStand.getWorld().strikeLightningEffect(armorStand.getLocation());
        } else if (helper.getTicks() == 42) {
            // Ticks 42 to 78 widen the x and z range to ±3 degrees, with y still fixed at 0.
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-3, 3)), Math.toRadians(Math.toRadians(0)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-3, 3))));
        } else if (helper.getTicks() == 45) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-3, 3)), Math.toRadians(Math.toRadians(0)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-3, 3))));
        } else if (helper.getTicks() == 48) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-3, 3)), Math.toRadians(Math.toRadians(0)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-3, 3))));
        } else if (helper.getTicks() == 51) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-3, 3)), Math.toRadians(Math.toRadians(0)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-3, 3))));
        } else if (helper.getTicks() == 54) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-3, 3)), Math.toRadians(Math.toRadians(0)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-3, 3))));
        } else if (helper.getTicks() == 57) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-3, 3)), Math.toRadians(Math.toRadians(0)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-3, 3))));
        } else if (helper.getTicks() == 60) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-3, 3)), Math.toRadians(Math.toRadians(0)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-3, 3))));
        } else if (helper.getTicks() == 63) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-3, 3)), Math.toRadians(Math.toRadians(0)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-3, 3))));
        } else if (helper.getTicks() == 66) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-3, 3)), Math.toRadians(Math.toRadians(0)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-3, 3))));
        } else if (helper.getTicks() == 69) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-3, 3)), Math.toRadians(Math.toRadians(0)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-3, 3))));
        } else if (helper.getTicks() == 72) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-3, 3)), Math.toRadians(Math.toRadians(0)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-3, 3))));
        } else if (helper.getTicks() == 75) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-3, 3)), Math.toRadians(Math.toRadians(0)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-3, 3))));
        } else if (helper.getTicks() == 78) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-3, 3)), Math.toRadians(Math.toRadians(0)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-3, 3))));
        } else if (helper.getTicks() == 81) {
            // Tick 81 opens the widest band. From here to 120, x and z range over ±7 degrees and y
            // also varies within ±1.5.
            armorStand.getWorld().strikeLightningEffect(armorStand.getLocation());
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-7, 7)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-1.5, 1.5)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-7, 7))));
        } else if (helper.getTicks() == 84) {
            // The giant is raised to a point derived by pointOnCircle around a spot 7 blocks below
            // the center. It is turned 20 degrees here instead of the 30 used at spawn.
            Location loc = Utils.pointOnCircle(centerLocation.clone().add(0, -7, 0), 4, 0, 1, 0);
            loc.setYaw(loc.getYaw()-20f);
            giant.teleport(loc);
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-7, 7)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-1.5, 1.5)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-7, 7))));
        } else if (helper.getTicks() == 87) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-7, 7)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-1.5, 1.5)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-7, 7))));
        } else if (helper.getTicks() == 90) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-7, 7)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-1.5, 1.5)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-7, 7))));
        } else if (helper.getTicks() == 93) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-7, 7)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-1.5, 1.5)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-7, 7))));
        } else if (helper.getTicks() == 96) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-7, 7)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-1.5, 1.5)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-7, 7))));
        } else if (helper.getTicks() == 99) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-7, 7)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-1.5, 1.5)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-7, 7))));
        } else if (helper.getTicks() == 102) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-7, 7)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-1.5, 1.5)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-7, 7))));
        } else if (helper.getTicks() == 105) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-7, 7)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-1.5, 1.5)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-7, 7))));
        } else if (helper.getTicks() == 108) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-7, 7)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-1.5, 1.5)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-7, 7))));
        } else if (helper.getTicks() == 111) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-7, 7)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-1.5, 1.5)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-7, 7))));
        } else if (helper.getTicks() == 114) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-7, 7)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-1.5, 1.5)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-7, 7))));
        } else if (helper.getTicks() == 117) {
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-7, 7)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-1.5, 1.5)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-7, 7))));
        } else if (helper.getTicks() == 120) {
            // The third and last lightning effect, in the final shaking tick before teardown.
            armorStand.getWorld().strikeLightningEffect(armorStand.getLocation());
            armorStand.setHeadPose(new EulerAngle(Math.toRadians(ThreadLocalRandom.current().nextDouble(-7, 7)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-1.5, 1.5)), Math.toRadians(ThreadLocalRandom.current().nextDouble(-7, 7))));
        } else if (helper.getTicks() == 123) {
            // Once the stand is removed nothing else refers to it. The two lava bursts, 50 at the
            // center and 20 one block higher, use zero spread offsets.
            armorStand.remove();
            centerLocation.getWorld().spawnParticle(Particle.LAVA, centerLocation, 50, 0, 0, 0);
            centerLocation.getWorld().spawnParticle(Particle.LAVA, centerLocation.clone().add(0, 1, 0), 20, 0, 0, 0);

            // The material name is read from the config key STRINGS[1] + crateName + STRINGS[2].
            // Any exception from the lookup or the ItemStack construction is swallowed, and a
            // stack still null afterwards becomes an ENDER_CHEST.
            ItemStack stack = null;
            String itemName = MonthlyCrate.getInstance().getConfig().getString(STRINGS[1]+crateName+STRINGS[2]);
            try {
                stack = new ItemStack(Material.getMaterial(itemName));
            } catch (Exception ignore) {}
            if (stack == null) {
                stack = new ItemStack(Material.ENDER_CHEST);
            }

            // Legacy servers use the single-hand setItemInHand call. Newer ones target
            // EquipmentSlot.HAND explicitly.
            if (Utils.isLegacyVersion()) {
                giant.getEquipment().setItemInHand(stack);
            } else {
                giant.getEquipment().setItem(EquipmentSlot.HAND, stack);
            }
            // The NBTEntity call receives STRINGS[0] and byte 0 for the giant before the giant is
            // handed to the next stage.
            new NBTEntity(giant).a(STRINGS[0], (byte)0);
            // Spawn 2nd part!
            RepeatingTaskHelper helper = new RepeatingTaskHelper();
            helper.setTaskId(Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(MonthlyCrate.getInstance(), new CosmicAnimation(helper, centerLocation, crateName, player, crateLocation.clone().add(-0.2, 0, 0.7), listeners, giant), 0L, 1L));
        }
        // The counter advances on every run, including after tick 123. Because each branch tests
        // for equality, each one fires at most once as the count passes its value.
        helper.tick();
    }

    /**
     * Filled once by the static initializer. Index 0 is used as the NBT key, and indices 1 and 2
     * wrap crateName to form the config path.
     */
    private static final String[] STRINGS;

    // Decodes the string table holding the config path parts and the NBT key.
    static {
        // Parsing is length-prefixed. The first chunk length is fixed at 10. Each loop step skips
        // one position, takes c2 characters, decodes them with key 35, then reads the character
        // right after the chunk as the next chunk's length. The loop stops when the position
        // reaches the string length. The array has three slots, so at most three chunks fit.
        final String[] strings = new String[3];
        int n = 0;
        final String s = "";
        final int length = s.length();
        int n2 = -1;
        char c2 = '\n';
        while (true) {
            ++n2;
            String s2 = decryptString(35, decodeChars(s.substring(n2, n2 + c2)));
            strings[n++] = s2;
            n2 += c2;
            if (n2 >= length) {
                break;
            }
            c2 = s.charAt(n2);
        }
        STRINGS = strings;
    }

    /**
     * The array is altered only when it has fewer than two characters, by XORing its first element
     * with 0x4c. Longer chunks are returned untouched and decoded by decryptString alone.
     */
    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x4c;
        }
        return chars;
    }

    /**
     * Each character is XORed with key ^ mask, with the mask cycling through seven values by i %
     * 7, so positions 0 and 7 share a mask. XOR undoes itself, so the same key and position
     * pattern converts text both ways. The result is interned, so equal strings share one pooled
     * instance.
     */
    private static String decryptString(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 59;
                    break;
                case 1:
                    mask = 49;
                    break;
                case 2:
                    mask = 106;
                    break;
                case 3:
                    mask = 96;
                    break;
                case 4:
                    mask = 1;
                    break;
                case 5:
                    mask = 49;
                    break;
                default:
                    mask = 76;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
