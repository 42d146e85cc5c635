/*
 * One living entity stands for stackedAmount identical mobs, and loot, mob tokens and XP are
 * worked out per mob. killAll settles the whole stack at once. It rolls drops per mob from
 * StackerHandler.lootTables, or uses the spawner drop item when toDropItem is set, pays tokens by
 * console command, gives the killer XP, drops the items and removes the entity. killOne takes one
 * mob off the count and fires an EntityDeathEvent on a temporary copy, so listeners can adjust
 * drops and XP while the real entity stays. An upgradable weapon held by the killer changes
 * tokens, XP and drops.
 */
package com.obrozo.stacker;

import com.obrozo.endrealmplugin.EndRealmHandler;
import com.obrozo.upgradeableitems.UpgradableAttribute;
import com.obrozo.upgradeableitems.UpgradeableHandler;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import net.minecraft.server.v1_8_R3.EntityLiving;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftLivingEntity;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class StackedMob {
    public LivingEntity entity = null;
    public int stackedAmount;
    public String name;
    public ItemStack toDropItem;

    /**
     * Removes the entry keyed by this entity from StackerHandler.stackedMobs, then despawns the
     * entity.
     */
    public void remove(boolean playAnimation) {
        StackerHandler.stackedMobs.remove(entity);

        entity.remove();
    }

    public boolean alreadyLava = false;

    /**
     * Shared by every stack for all of the rolls below.
     */
    static Random random = new Random();
    public void killAll(EntityDamageEvent.DamageCause cause, boolean dropItems, boolean dropXP, Player player) {
        HashMap<MobLootTable.LootItem, Integer> dropEarly = new HashMap<>();
        ArrayList<ItemStack> drops = new ArrayList<>();
        if(dropItems) {
            if(toDropItem != null) {
                ItemStack toDrop = toDropItem.clone();
                // One roll covers the whole stack: with min 1 and max 3, ten mobs drop 10, 20 or
                // 30. If max is below min, the bound passed to nextInt is not positive and nextInt
                // throws.
                toDrop.setAmount((StackerHandler.mobSpawnerDropItemMin + random.nextInt(StackerHandler.mobSpawnerDropItemMax - StackerHandler.mobSpawnerDropItemMin + 1)) * stackedAmount);
                drops.add(toDrop);
            } else{
                if (StackerHandler.lootTables.containsKey(entity.getType())) {
                    MobLootTable table = StackerHandler.lootTables.get(entity.getType());
                    for (int i = 0; i < stackedAmount; i++) {
                        for (MobLootTable.MobLoot loot : table.loots) {
                            // A group is skipped in three cases. First, it needs a charged creeper
                            // and either cause is not ENTITY_ATTACK or the last damage did not
                            // come from a powered creeper. Second, it lists killers and the
                            // damager's upper-cased type name is not among them. Third, a 1–100
                            // roll exceeds its chance, so chance 30 passes 30 of 100 rolls.
                            if (loot.killedByCharged && (cause != EntityDamageEvent.DamageCause.ENTITY_ATTACK || entity.getLastDamageCause() == null || !(entity.getLastDamageCause() instanceof EntityDamageByEntityEvent) || ((EntityDamageByEntityEvent) entity.getLastDamageCause()).getDamager().getType() != EntityType.CREEPER || !((Creeper) ((EntityDamageByEntityEvent) entity.getLastDamageCause()).getDamager()).isPowered())
                                    || loot.killer.size() > 0 && (cause != EntityDamageEvent.DamageCause.ENTITY_ATTACK || entity.getLastDamageCause() == null || !(entity.getLastDamageCause() instanceof EntityDamageByEntityEvent) || !loot.killer.contains(((EntityDamageByEntityEvent) entity.getLastDamageCause()).getDamager().getType().toString().toUpperCase())) || random.nextInt(100) + 1 > loot.chance) {
                                continue;
                            }
                            for (MobLootTable.LootItem item : loot.lootItems) {
                                if (random.nextInt(100) + 1 > item.chance) {
                                    continue;
                                }
                                // The amount is uniform in min..max inclusive: min 0 and max 2
                                // give 0, 1 or 2, and a 0 adds nothing.
                                int amount = item.min + random.nextInt(item.max - item.min + 1);
                                if (amount <= 0) {
                                    continue;
                                }
                                // Totals are merged per LootItem across all mobs, so three mobs
                                // that each roll 2 bones become one stack of 6.
                                if(!dropEarly.containsKey(item)) {
                                    dropEarly.put(item, amount);
                                } else{
                                    dropEarly.replace(item, dropEarly.get(item) + amount);
                                }
                            }
                        }
                    }
                }
            }
        }

        dropEarly.forEach((lootItem, count) -> {
            // The burned material replaces the normal one when the entity is on fire at this
            // moment.
            drops.add(new ItemStack((lootItem.burnMaterial != null && entity.getFireTicks() > 0) ? lootItem.burnMaterial : lootItem.type, count, (short) lootItem.data));
        });

        int amount = 0;
        for(int i = 0; i < stackedAmount; i++) {
            // nextInt(100) <= 4 is true for 5 of 100 values, so each mob has a 5% token chance; 40
            // mobs average 2 tokens.
            if(random.nextInt(100) <= 4) {
                amount++;
            }
        }
        float multiplier = 1f;
        if(player != null) {
            ItemStack stack = player.getItemInHand();
            // Only an upgradable item whose material name contains SWORD or AXE changes the
            // reward. SwordID and Clear are unboxed, so GetItemStats must hold both for such
            // items.
            if (stack != null && (stack.getType().name().contains("SWORD") || stack.getType().name().contains("AXE")) && UpgradeableHandler.IsUpgradable(stack)) {

                HashMap<UpgradableAttribute, Integer> values = UpgradeableHandler.GetItemStats(stack);

                int swordID = values.get(UpgradableAttribute.SwordID);

                if(stack.getType().name().contains("AXE") && swordID != 1){
                    return;
                } else if(stack.getType().name().contains("AXE")){
                    // An axe that gets here has SwordID 1, and it is then handled as SwordID 0,
                    // which earns the random token count.
                    swordID = 0;
                }
                int clear = values.get(UpgradableAttribute.Clear);

                // SwordID 1 pays one token per mob, multiplies XP by 2.5 and clears the table loot
                // gathered in drops.
                if(swordID == 1) {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "mobtokens add " + player.getName() + " " + stackedAmount);
                    multiplier = 2.5f;
                    drops.clear();
                } else {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "mobtokens add " + player.getName() + " " + amount);
                }
            } else {
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "mobtokens add " + player.getName() + " " + amount);
            }
        }

        if(dropXP && player != null){
            player.playSound(player.getLocation(), Sound.ORB_PICKUP, 0.5f, random.nextFloat());
            int level = player.getLevel();
            // Base XP is taken once and scaled by the count: ten blazes under SwordID 1 give
            // round(10 × 10 × 2.5) = 250.
            player.giveExp(Math.round(getXpFromType(entity.getType()) * stackedAmount * multiplier));
            // The level-up sound plays only when the XP gift changed the player's level.
            if(player.getLevel() != level){
                player.playSound(player.getLocation(), Sound.LEVEL_UP, random.nextFloat(), random.nextFloat());
            }
        }

        if(dropItems && toDropItem == null) {
            for(ItemStack drop : drops) {
                entity.getLocation().getWorld().dropItem(entity.getLocation(), drop);
            }
        } else if(dropItems && toDropItem != null){
            ItemStack toDrop = toDropItem.clone();
            toDrop.setAmount((StackerHandler.mobSpawnerDropItemMin + random.nextInt(StackerHandler.mobSpawnerDropItemMax - StackerHandler.mobSpawnerDropItemMin + 1)) * stackedAmount);
            entity.getLocation().getWorld().dropItem(entity.getLocation(), toDrop);
        }
        remove(true);
    }

    public void killOne(EntityDamageEvent.DamageCause cause, boolean dropItems, boolean dropXP, Player player){
        // Decrements first and never removes the entity, even when the count reaches zero.
        stackedAmount--;
        ArrayList<ItemStack> drops = new ArrayList<>();

        if(dropItems) {
            if(toDropItem != null) {
                ItemStack toDrop = toDropItem.clone();
                toDrop.setAmount(StackerHandler.mobSpawnerDropItemMin + random.nextInt(StackerHandler.mobSpawnerDropItemMax - StackerHandler.mobSpawnerDropItemMin +1));
                drops.add(toDrop);
            } else{
                if (StackerHandler.lootTables.containsKey(entity.getType())) {
                    MobLootTable table = StackerHandler.lootTables.get(entity.getType());
                    for (MobLootTable.MobLoot loot : table.loots) {
                        if (loot.killedByCharged && (cause != EntityDamageEvent.DamageCause.ENTITY_ATTACK || entity.getLastDamageCause() == null || !(entity.getLastDamageCause() instanceof EntityDamageByEntityEvent) || ((EntityDamageByEntityEvent) entity.getLastDamageCause()).getDamager().getType() != EntityType.CREEPER || !((Creeper) ((EntityDamageByEntityEvent) entity.getLastDamageCause()).getDamager()).isPowered())
                                || loot.killer.size() > 0 && (cause != EntityDamageEvent.DamageCause.ENTITY_ATTACK || entity.getLastDamageCause() == null || !(entity.getLastDamageCause() instanceof EntityDamageByEntityEvent) || !loot.killer.contains(((EntityDamageByEntityEvent) entity.getLastDamageCause()).getDamager().getType().toString().toUpperCase())) || random.nextInt(100) + 1 > loot.chance) {
                            continue;
                        }
                        for (MobLootTable.LootItem item : loot.lootItems) {
                            if (random.nextInt(100) + 1 > item.chance) {
                                continue;
                            }
                            int amount = item.min + random.nextInt(item.max - item.min + 1);
                            if (amount <= 0) {
                                continue;
                            }
                            // Each item that passes becomes its own stack, with no merging, and
                            // uses the burned material if the entity is on fire.
                            ItemStack itemStack = new ItemStack((item.burnMaterial != null && entity.getFireTicks() > 0) ? item.burnMaterial : item.type, amount, (short) item.data);
                            drops.add(itemStack);
                        }
                    }
                }
            }
        }

        try {
            StackerHandler.isNow = true;
            // Builds a throwaway copy of the entity so the death event can be fired without killing the stack
            EntityLiving liv = (EntityLiving) ((CraftLivingEntity) entity).getHandle().getClass().getConstructors()[0].newInstance(((CraftLivingEntity) entity).getHandle().getWorld());
            // Both copies use the first public constructor that getConstructors reports. For the
            // NMS class it must take only the world, and for the Craft class the server plus the
            // handle. The local entity shadows the field, which is reached as this.entity below.
            LivingEntity entity = (LivingEntity) this.entity.getClass().getConstructors()[0].newInstance((CraftServer) Bukkit.getServer(), liv);
            // drops is handed to the event as its drop list, and the event's base XP comes from
            // getXpFromType.
            EntityDeathEvent deathEvent = new EntityDeathEvent(entity, drops, getXpFromType(entity.getType()));
            Bukkit.getPluginManager().callEvent(deathEvent);
            if(player != null) {
                ItemStack stack = player.getItemInHand();
                if (stack != null && (stack.getType().name().contains("SWORD") || stack.getType().name().contains("AXE")) && UpgradeableHandler.IsUpgradable(stack)) {

                    HashMap<UpgradableAttribute, Integer> values = UpgradeableHandler.GetItemStats(stack);

                    int swordID = values.get(UpgradableAttribute.SwordID);

                    if (stack.getType().name().contains("AXE") && swordID != 1) {
                        return;
                    } else if (stack.getType().name().contains("AXE")) {
                        swordID = 0;
                    }
                    int clear = values.get(UpgradableAttribute.Clear);

                    if (swordID == 1) {
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "mobtokens add " + player.getName() + " 1");
                        // Scales whatever XP the listeners left: a zombie's 5 becomes round(12.5)
                        // = 13.
                        deathEvent.setDroppedExp(Math.round(deathEvent.getDroppedExp() * 2.5f));
                        deathEvent.getDrops().clear();
                    } else {
                        addRandom(player, 1);
                    }

                    // SwordID 2 on a silverfish replaces every drop with nether stars, counted by
                    // EndRealmHandler.getNetherStarChange from the Clear stat.
                    if (swordID == 2 && entity.getType() == EntityType.SILVERFISH) {
                        drops.clear();
                        drops.add(new ItemStack(Material.NETHER_STAR, EndRealmHandler.getNetherStarChange(player, values.get(UpgradableAttribute.Clear), 0)));
                    }
                } else {
                    addRandom(player, 1);
                }
            }

            if(dropXP && player != null){
                player.playSound(player.getLocation(), Sound.ORB_PICKUP, 0.5f, random.nextFloat());
                int level = player.getLevel();
                // XP is read from the event, so listener changes and the SwordID 1 bonus both
                // apply.
                player.giveExp(deathEvent.getDroppedExp());
                if(player.getLevel() != level){
                    player.playSound(player.getLocation(), Sound.LEVEL_UP, random.nextFloat(), random.nextFloat());
                }
            }
        } catch (InstantiationException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
        }

        // Drops fall at the real entity's location, not at the copy's.
        if(dropItems && toDropItem == null) {
            for(ItemStack drop : drops) {
                this.entity.getLocation().getWorld().dropItem(this.entity.getLocation(), drop);
            }
        } else if(dropItems && toDropItem != null){
            ItemStack toDrop = toDropItem.clone();
            toDrop.setAmount(StackerHandler.mobSpawnerDropItemMin + random.nextInt(StackerHandler.mobSpawnerDropItemMax - StackerHandler.mobSpawnerDropItemMin + 1));
            this.entity.getLocation().getWorld().dropItem(this.entity.getLocation(), toDrop);
        }
    }

    void addRandom(Player player, int amount) {
        // A 5% chance of one token, the same odds as in killAll.
        if(random.nextInt(100) <= 4) {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "mobtokens add " + player.getName() + " 1");
        }
    }

    /**
     * Blazes give 10 XP, the listed hostile types 5, and any other type a fresh 1–3 on each call.
     */
    int getXpFromType(EntityType type){
        switch (type) {
            case BLAZE:
                return 10;
            case CREEPER:
            case ENDERMAN:
            case SPIDER:
            case SKELETON:
            case SLIME:
            case ZOMBIE:
            case PIG_ZOMBIE:
            case GHAST:
            case CAVE_SPIDER:
            case SILVERFISH:
            case MAGMA_CUBE:
                return 5;
            default:
                return (1 + random.nextInt(3));
        }
    }
}
