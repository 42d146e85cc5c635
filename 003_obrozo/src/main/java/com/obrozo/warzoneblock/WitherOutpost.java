/*
 * Runs a warzone outpost that periodically spawns a wave of strengthened wither skeletons around
 * fixed points, keeps them near the outpost centre, and lets only the owning team fight them or
 * collect the skulls they drop. The tick method counts the spawn cooldown down only while no
 * skeletons from the last wave are alive, and it also pulls straying skeletons back. The event
 * handlers filter damage, targeting and pickups against the owner team. Capturing the outpost sets
 * a 1.25 spawner-rate multiplier on the new owner's island, and losing it sets it back to 1.
 */
package com.obrozo.warzoneblock;

import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;
import com.bgsoftware.superiorskyblock.api.island.Island;
import com.obrozo.main.Main;

import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftSkeleton;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class WitherOutpost extends Outpost implements Listener{

    /**
     * Eight fixed spawn points around the outpost, all one block height; each is used at most once
     * per wave.
     */
    ArrayList<Location> witherSpawnLocations = new ArrayList<Location>();
    /**
     * Ticks left until the next wave; reset to the full cooldown on each spawn, capture and
     * neutralize.
     */
    int currCooldown;

    public WitherOutpost(int outpostID,Block startBlock, int width) {
        super(outpostID,startBlock,width);
        witherSpawnLocations.add(new Location(startBlock.getWorld(),-750,29,1039));
        witherSpawnLocations.add(new Location(startBlock.getWorld(),-762,29,1044));
        witherSpawnLocations.add(new Location(startBlock.getWorld(),-767,29,1056));
        witherSpawnLocations.add(new Location(startBlock.getWorld(),-762,29,1068));
        witherSpawnLocations.add(new Location(startBlock.getWorld(),-750,29,1073));
        witherSpawnLocations.add(new Location(startBlock.getWorld(),-738,29,1068));
        witherSpawnLocations.add(new Location(startBlock.getWorld(),-733,29,1056));
        witherSpawnLocations.add(new Location(startBlock.getWorld(),-738,29,1044));
        currCooldown = witherSpawnCooldown;
        // Registers this instance with the server, so the handlers below fire for every outpost
        // object that is built.
        Bukkit.getPluginManager().registerEvents(this, Main.Instance);
    }

    /**
     * 24000 ticks between waves, counted only while no skeletons from the last wave are alive.
     */
    final int witherSpawnCooldown = 24000;

    static Random random = new Random();

    /**
     * Skeletons spawned by this outpost; the handlers use it to tell them apart from other mobs,
     * and entries leave it only on death.
     */
    ArrayList<Skeleton> withers = new ArrayList<Skeleton>();
    @Override
    public void tick(int ticksPassed) {
        super.tick(ticksPassed);
        // Drops the skulls that were picked up or despawned, so the pickup check and onDisable
        // only see live items.
        witherSkullItems.removeIf(s -> !s.isValid());


        // The wave timer stops while any skeleton from the previous wave survives.
        if(withers.size() <= 0)
            currCooldown -= ticksPassed;

        //Spawn witherskellies
        if(currCooldown <= 0){
            currCooldown = witherSpawnCooldown;

            ArrayList<Location> possibleLocations = new ArrayList<Location>(witherSpawnLocations);
            // Gives 7 to 10, and the loop below runs one more time than that (8 to 11 passes);
            // each pass consumes a point, so every wave fills all eight points.
            int spawnCount = random.nextInt(4) + 7;

            for(int i=0;i<=spawnCount;i++){
                if(possibleLocations.size() > 0){
                    int selectedIndex = random.nextInt(possibleLocations.size());
                    Location selectedLocation = possibleLocations.get(selectedIndex);
                    possibleLocations.remove(selectedIndex);

                    Skeleton skeleton = (Skeleton) selectedLocation.getWorld().spawnEntity(selectedLocation, EntityType.SKELETON);
                    skeleton.setSkeletonType(Skeleton.SkeletonType.WITHER);
                    // Ten times the default maximum health, then healed to full so the skeleton
                    // does not spawn damaged.
                    skeleton.setMaxHealth(skeleton.getMaxHealth()*10);
                    skeleton.setHealth(skeleton.getMaxHealth());
                    skeleton.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, Integer.MAX_VALUE,1));
                    // Keeps the skeleton from despawning when no player is near, so the withers
                    // list does not keep entries for removed mobs.
                    skeleton.setRemoveWhenFarAway(false);
                    skeleton.getEquipment().setHelmet(new ItemStack(Material.SKULL_ITEM,1,(short)1));
                    skeleton.getEquipment().setItemInHand(new ItemStack(Material.DIAMOND_SWORD,1));
                    withers.add(skeleton);
                }
            }

            WarzoneHandler.getPlayersInTeam(ownedBy).forEach(s -> s.sendMessage(ChatColor.GREEN + "Wither Skeletons has been spawned in the outpost!"));
        }


        //Walk back to the center when straying too far
        withers.forEach(s -> {
            // Uses X/Z Manhattan distance: a skeleton 15 blocks east and 10 blocks north of the
            // centre is at 25 and is sent back. Clearing the target first stops it from chasing
            // again straight away.
            if(Math.abs(s.getLocation().getX() - center.getX()) + Math.abs(s.getLocation().getZ() - center.getZ()) >= 25){
                if(s.getTarget() != null)
                    s.setTarget(null);
                ((CraftSkeleton)s).getHandle().getNavigation().a(center.getX(),center.getY()+1,center.getZ(),1D);
            }
        });
    }

    ArrayList<Item> witherSkullItems = new ArrayList<Item>();


    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent e){
        // Only players on the owning team may hurt the outpost's skeletons; while the outpost is
        // unowned, no player can.
        if(e.getDamager() instanceof Player && withers.contains(e.getEntity())){
            if(ownedBy == null || !WarzoneHandler.isMember(ownedBy, (Player)e.getDamager())){
                e.setCancelled(true);
                return;
            }
        }
    }


    @EventHandler
    public void onTarget(EntityTargetLivingEntityEvent e){
        if(withers.contains(e.getEntity())){
            if(e.getTarget() instanceof Player){
                // Skeletons may target only owner-team players, and only while the skeleton is
                // within 15 blocks (straight-line) of the centre; any non-player target is
                // refused.
                if(!WarzoneHandler.isMember(ownedBy,(Player)e.getTarget()) || e.getEntity().getLocation().distance(center) > 15){
                    e.setCancelled(true);
                    return;
                }
            }else{
                e.setCancelled(true);
                return;
            }
        }
    }

    @EventHandler
    public void onPickupItem(PlayerPickupItemEvent e){
        // Skulls dropped by this outpost can be picked up only by members of the owning team.
        if(witherSkullItems.contains(e.getItem())){
            if(!WarzoneHandler.isMember(ownedBy,e.getPlayer())){
                e.setCancelled(true);
                return;
            }
        }
    }

    @Override
    public void onDisable() {
        witherSkullItems.forEach(s -> s.remove());
        withers.forEach(s -> s.remove());
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntityDeath(EntityDeathEvent e){
        if(witherSkullItems.contains(e.getEntity()))
            witherSkullItems.remove(e.getEntity());

        if(withers.contains(e.getEntity())){
            withers.remove(e.getEntity());
            // Base drop chance is 20 percent, raised by one point for each unit in an AIR drop
            // stack; the vanilla drops are then discarded.
            int chance = 20;

            for(ItemStack drop : e.getDrops()){
                if(drop.getType() == Material.AIR)
                    chance += drop.getAmount();
            }
            e.getDrops().clear();

            // nextInt(100)+1 gives 1 to 100, so a chance of 20 succeeds on 20 of the 100 outcomes.
            if(random.nextInt(100) + 1 <= chance){
                // The dropped item is tracked so that the pickup handler can restrict it.
                witherSkullItems.add(e.getEntity().getWorld().dropItemNaturally(e.getEntity().getLocation(),new ItemStack(Material.SKULL_ITEM,1,(short)1)));
            }

        }
    }

    @Override
    public String getName() {
        return "Spawner Outpost";
    }

    @Override
    public String getDescription() {
        return "Allows the team to attack wither skeletons";
    }

    @Override
    public void onCapture(UUID newTeam) {
        // A new owner always waits a full cooldown before the first wave.
        currCooldown = witherSpawnCooldown;
        Island newTeamIsland = SuperiorSkyblockAPI.getGrid().getIslandByUUID(newTeam);

        if(newTeamIsland != null)
            newTeamIsland.setSpawnerRatesMultiplier(1.25);

    }

    @Override
    public void onNeutralize(UUID oldTeam) {
        Island oldTeamIsland = SuperiorSkyblockAPI.getGrid().getIslandByUUID(oldTeam);

        if(oldTeamIsland != null)
            oldTeamIsland.setSpawnerRatesMultiplier(1);
        currCooldown = witherSpawnCooldown;
    }

}
