/*
 * Adjusts falling sand and gravel, mob loot and contact damage. A sand or gravel item that would
 * spawn inside one of a fixed set of block types is cancelled, and one tick later a block of the
 * same type is placed one level above it. Creeper, PIG_ZOMBIE and iron golem drops are replaced
 * with random loot when their flags are set, and contact damage can be cancelled. Each behaviour
 * has its own config key, read per event.
 */
package io.nginx.olympuspatches.listeners;

import io.nginx.olympuspatches.base.ListenerBase;
import io.nginx.olympuspatches.main.Core;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class PatchOther extends ListenerBase {

    public PatchOther(Core core) {
        super(core);
    }

    // Blocks on which falling sand or gravel breaks into a dropped item
    private static final Set<Material> blockingMaterials = new HashSet<>();

    static {
        // Filled once when the class loads; the private set is never changed afterwards.
        blockingMaterials.add(Material.BREWING_STAND);
        blockingMaterials.add(Material.ENCHANTMENT_TABLE);
        blockingMaterials.add(Material.CHEST);
        blockingMaterials.add(Material.TRAPPED_CHEST);
        blockingMaterials.add(Material.ENDER_CHEST);
        blockingMaterials.add(Material.CACTUS);
        blockingMaterials.add(Material.BED_BLOCK);
        blockingMaterials.add(Material.SOUL_SAND);
        blockingMaterials.add(Material.COCOA);
        blockingMaterials.add(Material.ENDER_PORTAL_FRAME);
        blockingMaterials.add(Material.ANVIL);
        blockingMaterials.add(Material.CAKE);
        blockingMaterials.add(Material.CAKE_BLOCK);
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
    public void onSandHalfBlock(ItemSpawnEvent e) {
        if (getCore().config.getConfig().getBoolean("general.sand-half-block")) {
            // getRelative(SELF) returns the block the item is in, not a neighbour.
            Block b = e.getEntity().getLocation().getBlock().getRelative(BlockFace.SELF);

            if (blockingMaterials.contains(b.getType())) {

                // Only sand and gravel are redirected; other items inside these blocks spawn
                // normally.
                if (e.getEntity().getItemStack().getType().equals(Material.SAND) || e.getEntity().getItemStack().getType().equals(Material.GRAVEL)) {
                    e.setCancelled(true);

                    // On the next tick a block is placed from the captured entity's location and
                    // item type: an item at y=70 puts sand or gravel at y=71, replacing whatever
                    // is there.
                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            Location l = e.getEntity().getLocation();

                            int x = l.getBlockX();
                            int y = l.getBlockY();
                            int z = l.getBlockZ();

                            e.getEntity().getWorld().getBlockAt(x, y + 1, z).setType(e.getEntity().getItemStack().getType());
                        }
                    }.runTask(getCore());
                }
            }
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
    public void onEntityCalculateDrops(EntityDeathEvent e) {

        // nextInt(3)+1 gives 1 to 3 TNT. nextInt(1000) <= 1 passes on 0 and 1, so 2 in 1000 deaths
        // also add one spawn egg.
        if (e.getEntity().getType() == EntityType.CREEPER) {

            if (getCore().config.getConfig().getBoolean("drops.creeper-drops")) {
                // Clearing discards the vanilla drops, so only the items added below remain;
                // dropped experience lives outside this list and is unchanged.
                e.getDrops().clear();
                e.getDrops().add(new ItemStack(Material.TNT, ThreadLocalRandom.current().nextInt(3) + 1));

                if (ThreadLocalRandom.current().nextInt(1000) <= 1) {
                    e.getDrops().add(new ItemStack(Material.MONSTER_EGG, 1, (short) 50));
                }
            }
        }

        if (e.getEntity().getType() == EntityType.PIG_ZOMBIE) {

            if (getCore().config.getConfig().getBoolean("drops.pig-zombie-drops")) {
                e.getDrops().clear();
                // nextInt(100) <= 85 passes on 86 of 100 rolls and gives 1 to 3 nuggets. The ingot
                // roll is separate and passes on 16 of 100 for 1 or 2 ingots, so one death can
                // give both, either or nothing.
                if (ThreadLocalRandom.current().nextInt(100) <= 85) e.getDrops().add(new ItemStack(Material.GOLD_NUGGET, ThreadLocalRandom.current().nextInt(3) + 1));
                if (ThreadLocalRandom.current().nextInt(100) <= 15) e.getDrops().add(new ItemStack(Material.GOLD_INGOT, ThreadLocalRandom.current().nextInt(2) + 1));
            }
        }

        if (getCore().config.getConfig().getBoolean("general.iron-golem-poppy")) {
            if (e.getEntity().getType() == EntityType.IRON_GOLEM) {
                e.getDrops().clear();
                // A golem always drops 1 to 4 iron ingots; nextInt(100) <= 5 adds 1 or 2 iron
                // blocks on 6 of 100 deaths.
                e.getDrops().add(new ItemStack(Material.IRON_INGOT, ThreadLocalRandom.current().nextInt(4) + 1));
                if (ThreadLocalRandom.current().nextInt(100) <= 5) e.getDrops().add(new ItemStack(Material.IRON_BLOCK, ThreadLocalRandom.current().nextInt(2) + 1));
            }
        }

    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
    public void onCactusDamage(EntityDamageEvent e) {

        if (getCore().config.getConfig().getBoolean("general.cactus-damage")) {
            // Every CONTACT damage is cancelled, for players and mobs alike; nothing here ties it
            // to a particular block.
            if (e.getCause() == EntityDamageEvent.DamageCause.CONTACT) {
                e.setCancelled(true);
            }
        }
    }

}
