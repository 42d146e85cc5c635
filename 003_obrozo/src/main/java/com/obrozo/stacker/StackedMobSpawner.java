/*
 * A spawner block stands for stackedAmount spawners of one entity type and is tied to the skyblock
 * island it sits on. Construction starts a self-rescheduling timer. While a player is near, each
 * run spawns one stacked mob group through StackerHandler.spawnStackedEntity, sized by the stack
 * and the island's spawner-rate upgrade. UpdateText keeps a hologram label above the block,
 * getWorth prices the stack, and remove tears down the block, hologram, timer and
 * StackerHandler.spawners entry.
 */
package com.obrozo.stacker;

import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;
import com.bgsoftware.superiorskyblock.api.island.Island;
import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import com.gmail.filoghost.holographicdisplays.api.line.TextLine;
import com.obrozo.main.IslandUpgradeHandler;
import com.obrozo.main.Main;

import java.util.Random;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;

public class StackedMobSpawner {
    public EntityType type;
    public int stackedAmount;

    public SpawnerStackableType.SpawnerUpgrade currentUpgrade;
    public Hologram hologram;
    public TextLine hologramLine;

    public UUID island;

    public boolean isDeleted;

    public void remove(){
        // Expects UpdateText to have created the hologram. Setting isDeleted makes an already
        // queued spawn task return without rescheduling.
        block.setType(Material.AIR);
        hologram.delete();

        isDeleted = true;
        if(currentSpawnTimer != 0) {
            Bukkit.getScheduler().cancelTask(currentSpawnTimer);
        }

        StackerHandler.spawners.remove(block);
    }

    public void UpdateText(){
        if(hologram == null){
            // Created once, centred one block above the spawner; later calls only replace the
            // line's text.
            hologram = HologramsAPI.createHologram(Main.Instance, block.getLocation().add(0.5,1,0.5));
            hologramLine = hologram.appendTextLine("");
        }
        hologramLine.setText(getName());
    }

    public String getName() {
        // A CAVE_SPIDER spawner stacked three times reads "Cave spider Spawner x3"; pig zombies
        // get a fixed name instead.
        return ChatColor.YELLOW + (type == EntityType.PIG_ZOMBIE ? "Zombie Pigman" : StringUtils.capitalize(type.toString().toLowerCase().replaceAll("_", " "))) + ChatColor.GRAY + " Spawner " + ChatColor.GOLD + "x" + stackedAmount;
    }

    public int currentSpawnTimer;
    void spawnTimer(){
        // Each run schedules the next one 800 to 999 ticks later, about 40 to 50 seconds at 20
        // ticks per second, until isDeleted stops it.
        currentSpawnTimer = Bukkit.getScheduler().scheduleSyncDelayedTask(Main.Instance, () -> {
            if(isDeleted) return;

            // Only spawn while a player is within 32 blocks
            if(type != null && block != null && block.getLocation().getWorld().getNearbyEntities(block.getLocation(), 32, 32, 32).stream().filter(a -> a.getType() == EntityType.PLAYER).findAny().isPresent()) {
                // Spawns the stack size plus 1 up to twice the stack size: five spawners yield 6
                // to 15 mobs. A stack of zero makes nextInt throw.
                int toSpawnAmount = stackedAmount + (random.nextInt(stackedAmount * 2) + 1);
                Block toSpawnBlock = null;
                // Retries until it finds an air block, offset -4..5 horizontally and -1..1
                // vertically, as many times as there are such places; an enclosed spawner spawns
                // nothing.
                for (int tries = 0; tries < 300 && (toSpawnBlock == null || toSpawnBlock.getType() != Material.AIR); tries++) {
                    toSpawnBlock = block.getLocation().add(random.nextInt(10) - 4, random.nextInt(3) - 1, random.nextInt(10) - 4).getBlock();
                }
                // The loop runs at least once, so the block is never null here; when no air is
                // found, the timer is simply rearmed.
                if (toSpawnBlock.getType() != Material.AIR) {
                    spawnTimer();
                    return;
                }

                float multiplier = 1;
                if(island != null && IslandUpgradeHandler.datas.containsKey(island)){
                    // Each spawnerRate level adds 4%. Rate 4, the top level, gives 1.16, turning 25 spawns into 29.
                    multiplier += (IslandUpgradeHandler.datas.get(island).spawnerRate * 0.04f);
                }

                // An upgrade supplies the mob name and drop item; without one, the name holds an
                // {amount} placeholder and there is no drop item. With spawnerRate 2, 10 mobs
                // become round(10 × 1.08) = 11.
                StackerHandler.spawnStackedEntity(toSpawnBlock.getLocation().add(0.5, 0, 0.5), type, (currentUpgrade != null ? currentUpgrade.entityName : ChatColor.GOLD + "{amount}x " + ChatColor.WHITE + (type == EntityType.PIG_ZOMBIE ? "Zombie Pigman" : StringUtils.capitalize(type.toString().toLowerCase().replaceAll("_", " ")))), Math.round(toSpawnAmount * multiplier), currentUpgrade != null ? currentUpgrade.dropItem : null);
            }
            spawnTimer();
        }, 800 + random.nextInt(200));
    }

    static Random random = new Random();
    Block block;

    public long getWorth() {
        // Per-spawner value plus the upgrade price: three blaze spawners with a 50000 upgrade are
        // worth 3 × 1000000 + 3 × 50000 = 3150000. sT widens the count to long before the
        // multiply.
        long worth = basicWorth() * stackedAmount;

        if(currentUpgrade != null) {
            long sT = stackedAmount;
            worth += sT * currentUpgrade.price;
        }
        return worth;
    }
    public long basicWorth(){
        switch(type){
            case BLAZE:
                return 1000000;
            case ENDERMAN:
                return 2000000;
            case IRON_GOLEM:
                return 10000000;
            case SPIDER:
                return 200000;
            case CAVE_SPIDER:
                return 200000;
            case PIG:
                return 75000;
            case CHICKEN:
                return 50000;
            case COW:
                return 150000;
            case SHEEP:
                return 100000;
            case SKELETON:
                return 750000;
            case ZOMBIE:
                return 500000;
            case CREEPER:
                return 8000000;
            case PIG_ZOMBIE:
                return 8000000;
        }
        // Types not listed in the switch are worth nothing.
        return 0;
    }

    public StackedMobSpawner(Block block){
        this.block = block;

        // island stays null when the block is on no island, which removes the spawner-rate bonus.
        // type is not set here, and the timer skips spawning while it is null.
        Island is = SuperiorSkyblockAPI.getIslandAt(block.getLocation());
        if(is != null)
            this.island = is.getUniqueId();
        spawnTimer();
    }

    public SpawnerStackableType getType(){
        return StackerHandler.spawnerStackableTypes.get(type);
    }
}
