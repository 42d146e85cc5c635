/*
 * Implements four diamond armor sets with set bonuses. Damage events look up the full set a player
 * wears through getWearingArmor and scale the damage, and a Zeus wearer who is hurt sometimes
 * calls down delayed lightning. An Ares wearer who sneaks and blocks spawns four Citizens NPC
 * clones, each tracked as an NpcType both in the shared npcs list and in its owner's playerNpcs
 * list. A repeating tick task moves every clone toward its target and strikes it, while hit events
 * choose targets and cancel teammates' hits on clones. The givearmor command hands out single
 * pieces built by ArmorTypes.
 */
package com.obrozo.armors;

import com.obrozo.main.Main;
import com.obrozo.warzoneblock.WarzoneHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.npc.NPCRegistry;
import net.minecraft.server.v1_8_R3.DamageSource;
import net.minecraft.server.v1_8_R3.PacketPlayOutAnimation;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class ArmorHandler implements CommandExecutor, Listener {
    public Main plugin;
    /**
     * Registers this object as event listener and as executor of givearmor, then starts a task
     * that runs every tick. The registry must be set here before onBlock can create any clone.
     */
    public ArmorHandler(Main plugin) {
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
        plugin.getCommand("givearmor").setExecutor(this);

        registry = CitizensAPI.getNPCRegistry();

        // Each tick, for every clone: count its cooldown down, forget a dead target, then hit a
        // target within one block or steer toward it. Because attackCooldown is reset to 20 and
        // the hit fires once it reaches 0, a clone hits at most once per 20 ticks.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, () -> {
            npcs.forEach(npcType -> {
                if(npcType.attackCooldown > 0) {npcType.attackCooldown--; }
                if(npcType.target != null && npcType.target.isDead()) {
                    npcType.target = null;
                };
                if(npcType.target != null && npcType.npc.getEntity() != null) {
                    if(npcType.target.getLocation().toVector().distance(npcType.npc.getEntity().getLocation().toVector()) <= 1) {
                        npcType.npc.faceLocation(npcType.target.getLocation().subtract(0,1,0));
                        if(npcType.attackCooldown <= 0) {
                            npcType.attackCooldown = 20;
                            ((CraftLivingEntity)npcType.target).getHandle().damageEntity(DamageSource.GENERIC, getItemDamageValue(((Player) npcType.npc.getEntity()).getItemInHand()));
                            // Animation action 0 is the arm swing, sent to every online player so
                            // the hit can be seen.
                            PacketPlayOutAnimation packet = new PacketPlayOutAnimation(((CraftEntity) npcType.npc.getEntity()).getHandle(), 0);
                            Bukkit.getOnlinePlayers().forEach(onlinePlayer -> ((CraftPlayer)onlinePlayer).getHandle().playerConnection.sendPacket(packet));
                        }
                    }
                    else {
                        // Velocity is the unit vector toward the target times 0.33, plus x and z
                        // jitter each in [0, 0.15). For a target due east at the same height, x
                        // lands in [0.33, 0.48) and z in [0, 0.15). The clone then faces along
                        // that velocity.
                        Vector vel = npcType.target.getLocation().toVector().subtract(npcType.npc.getEntity().getLocation().toVector()).normalize().multiply(0.33f).add(new Vector(random.nextFloat(),0,random.nextFloat()).multiply(0.15f));
                        npcType.npc.getEntity().setVelocity(vel);
                        npcType.npc.faceLocation(npcType.npc.getEntity().getLocation().add(vel));
                    }
                }
            });
        },1,1);
    }

    /**
     * Maps the held item to damage: null or air 0, wooden 5, stone 6, iron 7, diamond sword 8, any
     * other item 1. Sharpness adds 0.5 per level plus 0.5, so a Sharpness II diamond sword gives 8
     * + 1 + 0.5 = 9.5.
     */
    public float getItemDamageValue(ItemStack item) {
        double damageValue = 0;
        if(item != null) {
            if(item.getType() == Material.AIR) {
                damageValue = 0;
            } else if(item.getType() == Material.WOOD_SWORD) {
                damageValue = 5;
            } else if(item.getType() == Material.STONE_SWORD) {
                damageValue = 6;
            } else if(item.getType() == Material.IRON_SWORD) {
                damageValue = 7;
            } else if(item.getType() == Material.DIAMOND_SWORD) {
                damageValue = 8;
            } else {
                damageValue = 1;
            }
            if(item.containsEnchantment(Enchantment.DAMAGE_ALL)) {
                damageValue += 0.5 * item.getEnchantmentLevel(Enchantment.DAMAGE_ALL) + 0.5;
            }
        }
        return (float)damageValue;
    }

    /**
     * Shared by the tick task's jitter and by Zeus strike chance, count, delay and placement.
     */
    static Random random = new Random();
    /**
     * Citizens registry from which every clone is created.
     */
    NPCRegistry registry;


    /**
     * At HIGHEST priority, and only for events not already cancelled, this cuts damage taken by
     * set wearers. Zeus multiplies it by 0.85 (10 → 8.5) and Ares by 0.75 (10 → 7.5). For Zeus,
     * nextInt(100) <= 0 holds only for 0, so a lightning volley starts on about 1 hit in 100.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntityHit(EntityDamageEvent e) {
        if(e.isCancelled()) return;
        if(e.getEntityType() == EntityType.PLAYER) {
            Player player = (Player) e.getEntity();
            ArmorTypes armor = getWearingArmor(player);
            if(armor == ArmorTypes.Zeus) {
                if(random.nextInt(100) <= 0) {
                    Location location = player.getLocation();
                    // Snapshot of players inside a 10-block box at hit time; every delayed strike
                    // draws from this one list and shrinks it.
                    List<Object> playersClose = new ArrayList<>(Arrays.asList(player.getNearbyEntities(10,10,10).stream().filter(nearby -> nearby.getType() == EntityType.PLAYER).toArray()));
                    // Members of the victim's team are spared by the strikes.
                    ArrayList<Player> playersInTeam = WarzoneHandler.getPlayersInTeam(WarzoneHandler.getTeam(player));
                    // Between 2 and 16 strikes, each delayed by 0 to 99 ticks.
                    int strikes = random.nextInt(15) + 2;
                    for(int x = 0; x < strikes; x++) {
                        Bukkit.getScheduler().runTaskLater(plugin, () -> {
                            // The default point is random within ±10 blocks in x and z of where
                            // the wearer stood when hit. It is replaced by a random nearby player,
                            // who is then removed so no player is targeted twice, until the
                            // snapshot runs out.
                            Location l = location.clone().add(random.nextFloat() * 20 - 10,0, random.nextFloat() * 20 - 10);
                            if(playersClose.size() > 0) {
                                Player chosen = (Player) playersClose.get(random.nextInt(playersClose.size()));
                                playersClose.remove(chosen);
                                l = chosen.getLocation();
                            }
                            // Only a visual effect; damage is applied by hand below.
                            location.getWorld().strikeLightningEffect(l);

                            // For each entity in a 1-block box around the point: a living entity
                            // that is neither the wearer nor a teammate takes 8 damage credited to
                            // the wearer, plus 5 ticks of nausea and slowness. If the entity is
                            // the wearer or a teammate, the wearer instead gets a brief
                            // instant-health effect.
                            l.getWorld().getNearbyEntities(l,1,1,1).forEach(nearby -> {
                                if(!nearby.equals(e.getEntity()) && !playersInTeam.contains(nearby)) {
                                    if(nearby instanceof LivingEntity) {
                                        ((LivingEntity) nearby).damage(8,e.getEntity());
                                        ((LivingEntity) nearby).addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION,5,1));
                                        ((LivingEntity) nearby).addPotionEffect(new PotionEffect(PotionEffectType.SLOW,5,5));
                                    }
                                }
                                else {
                                    ((Player) e.getEntity()).addPotionEffect(new PotionEffect(PotionEffectType.HEAL,1,3));
                                }
                            });
                        },random.nextInt(100));
                    }
                }
                e.setDamage(e.getDamage() * 0.85f);
            }
            if(armor == ArmorTypes.Ares) {
                e.setDamage(e.getDamage() * 0.75);
            }
        }


    }

    /**
     * When a player hits a live clone and is a member of that clone's owner team, the hit is
     * cancelled and the method stops. Otherwise every spawned clone of the attacker switches its
     * target to a living victim and keeps it until the victim dies or another hit replaces it.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerHitEntity(EntityDamageByEntityEvent e) {
        if(e.isCancelled()) return;
        if(e.getDamager() instanceof Player) {
            Player player = (Player) e.getDamager();

            // Finds the clone, if any, whose entity is the one being damaged.
            Optional<NpcType> npc = npcs.stream().filter(npcType -> npcType.npc != null && npcType.npc.getEntity() != null && !npcType.npc.getEntity().isDead() && npcType.npc.getEntity().equals(e.getEntity())).findAny();
            if(npc.isPresent()) {
                NpcType npcType1 = npc.get();
                if(WarzoneHandler.isMember(npcType1.ownerTeam, player)) {
                    e.setCancelled(true);
                    return;
                }
            }
            if(playerNpcs.containsKey(player)) {
                playerNpcs.get(player).forEach(npcType -> {
                    if(npcType.npc.isSpawned() && e.getEntity() instanceof LivingEntity) {
                        npcType.target = e.getEntity();
                    }
                });
            }
        }
    }

    /**
     * Hades wearers deal 1.25 times the damage, so 8 becomes 10; cancelled events are left alone.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntityHitByEntity(EntityDamageByEntityEvent e) {
        if(e.isCancelled()) return;
        if(e.getDamager() instanceof Player) {
            Player player = (Player) e.getDamager();
            ArmorTypes armor = getWearingArmor(player);
            if(armor == ArmorTypes.Hades) {
                e.setDamage(e.getDamage() * 1.25);
            }
        }
    }

    /**
     * Announces a newly completed set. A click counts only in the clicker's own inventory, on an
     * armor slot without shift-click, or as a shift-click of a diamond item. The check runs only
     * while no set is worn and looks again one tick later, after the click has changed the
     * inventory. So the message appears when a set is completed, not when one is taken off.
     */
    @EventHandler
    public void onArmorWear(InventoryClickEvent e) {
        if(e.getClickedInventory() != null) {
            if(e.getClickedInventory().equals(e.getWhoClicked().getInventory())) {
                if((e.getSlotType() == InventoryType.SlotType.ARMOR && e.getAction() != InventoryAction.MOVE_TO_OTHER_INVENTORY) || (e.getCurrentItem() != null && e.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY && e.getCurrentItem().getType().name().contains("DIAMOND_"))) {
                    ArmorTypes type = getWearingArmor((Player) e.getWhoClicked());

                    if(type == null) {
                        Bukkit.getScheduler().runTaskLater(plugin, () -> {
                            ArmorTypes newType = getWearingArmor((Player) e.getWhoClicked());

                            if(newType != null) {
                                ((Player) e.getWhoClicked()).sendMessage(ChatColor.BOLD + newType.name + " Set activated");
                            }
                        },1);
                    }
                }
            }
        }
    }

    /**
     * Ares ability: any right click with an item by an Ares wearer schedules a check one tick
     * later, so that the blocking and sneaking state reflect the click. On success it sets a
     * 10-minute cooldown, spawns four clones around the player and destroys them after 23 seconds.
     */
    @EventHandler
    public void onBlock(PlayerInteractEvent e) {
        if(e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.RIGHT_CLICK_AIR) {
            if(e.getItem() != null) {
                ArmorTypes type = getWearingArmor(e.getPlayer());

                    if (type == ArmorTypes.Ares) {
                        Bukkit.getScheduler().runTaskLater(plugin, () -> {
                            if (e.getPlayer().isBlocking() && e.getPlayer().isSneaking()) {
                                if (aresCooldown.containsKey(e.getPlayer())) {
                                    // The stored value is an expiry time in epoch milliseconds.
                                    // While it lies ahead, the remaining time is shown: 125000 ms
                                    // left reads 2 minutes 5 seconds, and under one second left
                                    // shows neither part. An expired entry is removed.
                                    if(aresCooldown.get(e.getPlayer()) > new Date().getTime()) {
                                        long diff = (aresCooldown.get(e.getPlayer()) - new Date().getTime());
                                        long diffSeconds = (diff / 1000) % 60;
                                        long diffMinutes = (diff / (60 * 1000)) % 60;
                                        String cooldownMessage = ChatColor.RED + "You must wait ";
                                        if(diffMinutes > 0) {
                                            cooldownMessage += diffMinutes + " minutes ";
                                        }
                                        if(diffSeconds > 0) {
                                            cooldownMessage += diffSeconds + " seconds ";
                                        }
                                        cooldownMessage += "to use this ability again";
                                        e.getPlayer().sendMessage(cooldownMessage);
                                        return;
                                    }
                                    else {
                                        aresCooldown.remove(e.getPlayer());
                                    }
                                }
                                // Gives this player a fresh, empty clone list; any earlier list
                                // can no longer be reached through the map.
                                if(playerNpcs.containsKey(e.getPlayer())) {
                                    playerNpcs.remove(e.getPlayer());
                                }
                                playerNpcs.put(e.getPlayer(), new ArrayList<>());
                                // Expiry is 600000 ms, ten minutes, from now.
                                aresCooldown.put(e.getPlayer(), new Date().getTime() + 1000 * 60 * 10);

                                // All four clones carry the owner's team, so that team's members
                                // cannot hurt them.
                                UUID team = WarzoneHandler.getTeam(e.getPlayer());
                                NPC npc = registry.createNPC(EntityType.PLAYER, e.getPlayer().getName());
                                // Front clone: one block along the look direction, which includes
                                // pitch, so looking up or down shifts it vertically.
                                npc.spawn(e.getPlayer().getLocation().add(e.getPlayer().getLocation().getDirection()));
                                NpcType clone = new NpcType(npc, team);
                                npcs.add(clone);
                                syncGear(e.getPlayer(), npc);
                                playerNpcs.get(e.getPlayer()).add(clone);

                                npc = registry.createNPC(EntityType.PLAYER, e.getPlayer().getName());
                                npc.spawn(e.getPlayer().getLocation().add(e.getPlayer().getLocation().getDirection().multiply(-1)));
                                clone = new NpcType(npc, team);
                                npcs.add(clone);
                                syncGear(e.getPlayer(), npc);
                                playerNpcs.get(e.getPlayer()).add(clone);

                                // Adding 90 to the yaw turns the direction sideways; that
                                // direction and its negation place the last two clones on either
                                // side of the player.
                                Location right = e.getPlayer().getLocation();
                                right.setYaw(e.getPlayer().getLocation().getYaw()+90);

                                npc = registry.createNPC(EntityType.PLAYER, e.getPlayer().getName());
                                npc.spawn(e.getPlayer().getLocation().add(right.getDirection()));
                                clone = new NpcType(npc, team);
                                npcs.add(clone);
                                syncGear(e.getPlayer(), npc);
                                playerNpcs.get(e.getPlayer()).add(clone);

                                npc = registry.createNPC(EntityType.PLAYER, e.getPlayer().getName());
                                npc.spawn(e.getPlayer().getLocation().add(right.getDirection().multiply(-1)));
                                clone = new NpcType(npc, team);
                                npcs.add(clone);
                                syncGear(e.getPlayer(), npc);
                                playerNpcs.get(e.getPlayer()).add(clone);



                                // After 460 ticks (23 seconds), every clone in the player's list
                                // is destroyed and dropped from npcs so that the tick task stops
                                // moving it.
                                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                                    playerNpcs.get(e.getPlayer()).forEach(npcType -> {
                                        npcType.npc.destroy();
                                        if(npcs.contains(npcType)) {
                                            npcs.remove(npcType);
                                        }
                                    });
                                }, 20 * 23);
                            }
                        }, 1);
                }
            }
        }
    }

    /**
     * Clones are player entities, so their deaths raise this event; for a clone it sets an empty
     * death message and keeps its inventory and level.
     */
    @EventHandler
    public void onPlayerDie(PlayerDeathEvent e) {
        for(NpcType npc : npcs) {
            if(e.getEntity().equals(npc.npc.getEntity())) {
                e.setDeathMessage("");
                e.setKeepInventory(true);
                e.setKeepLevel(true);
                break;
            }
        }
    }

    /**
     * Copies the owner's held item and armor to the clone 20 ticks later, reading them at that
     * moment, so gear changed in between is what gets copied. The cast needs a player-type NPC.
     * setProtected(false) runs at once so the clone can take damage.
     */
    void syncGear(Player player, NPC npc) {
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            ((Player)npc.getEntity()).getEquipment().setItemInHand(player.getItemInHand());
            ((Player)npc.getEntity()).getEquipment().setHelmet(player.getEquipment().getHelmet());
            ((Player)npc.getEntity()).getEquipment().setChestplate(player.getEquipment().getChestplate());
            ((Player)npc.getEntity()).getEquipment().setLeggings(player.getEquipment().getLeggings());
            ((Player)npc.getEntity()).getEquipment().setBoots(player.getEquipment().getBoots());



        },20);
        npc.setProtected(false);

    }

    /**
     * Clones of each owner, keyed by the Player object and replaced on each ability use.
     */
    HashMap<Player, ArrayList<NpcType>> playerNpcs = new HashMap<>();
    /**
     * Ares ability expiry per player in epoch milliseconds; it is cleared on quit, so rejoining
     * resets the cooldown.
     */
    HashMap<Player, Long> aresCooldown = new HashMap<>();

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent e) {
        if(aresCooldown.containsKey(e.getPlayer())) {
            aresCooldown.remove(e.getPlayer());
        }
    }

    /**
     * All live clones, read by the tick task, the hit and death handlers and onDisable.
     */
    ArrayList<NpcType> npcs = new ArrayList<>();

    /**
     * Returns the first set, in enum order, whose four template pieces have meta equal to the worn
     * pieces. It returns null when any slot is empty, is not the matching diamond piece or lacks
     * meta, or when the pieces come from different sets. Meta equality covers name, lore,
     * enchantments and flags, so a renamed or re-enchanted piece stops matching; durability sits
     * outside meta, so wear does not.
     */
    public static ArmorTypes getWearingArmor(Player player) {
        PlayerInventory inv = player.getInventory();
        if(inv.getHelmet() != null && inv.getHelmet().getType() == Material.DIAMOND_HELMET && inv.getHelmet().hasItemMeta()) {
            if(inv.getChestplate() != null && inv.getChestplate().getType() == Material.DIAMOND_CHESTPLATE && inv.getChestplate().hasItemMeta()) {
                if(inv.getLeggings() != null && inv.getLeggings().getType() == Material.DIAMOND_LEGGINGS && inv.getLeggings().hasItemMeta()) {
                    if(inv.getBoots() != null && inv.getBoots().getType() == Material.DIAMOND_BOOTS && inv.getBoots().hasItemMeta()) {
                        for(ArmorTypes armor : ArmorTypes.values()) {
                            if(armor.helmet.getItemMeta().equals(inv.getHelmet().getItemMeta()) &&
                                    armor.chestplate.getItemMeta().equals(inv.getChestplate().getItemMeta()) &&
                                    armor.leggings.getItemMeta().equals(inv.getLeggings().getItemMeta()) &&
                                    armor.boots.getItemMeta().equals(inv.getBoots().getItemMeta())) {
                                return armor;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Destroys each clone that is still spawned.
     */
    public void onDisable() {
        npcs.forEach(npcType -> {
            if(npcType.npc.isSpawned()) {
                npcType.npc.destroy();
            }
        });
    }

    /**
     * Usage is givearmor, a set index, a piece index and an optional player name. Without the
     * permission the method returns false. With two arguments the sender must be a player and
     * receives the item; with three, the named online player receives it.
     */
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if(!commandSender.hasPermission("olympus.armors.givearmor")) {
            return false;
        }
        if(args.length == 2 || args.length == 3) {
            if(!(commandSender instanceof Player) && args.length == 2) {
                commandSender.sendMessage(ChatColor.RED + "Only players can use this command");
                return true;
            }
            Player toSendTo = null;
            if(args.length == 2) {
                toSendTo = (Player) commandSender;
            }
            else {
                toSendTo = Bukkit.getPlayer(args[2]);
            }
            if(toSendTo == null) {
                commandSender.sendMessage(ChatColor.RED + "Player cannot be found");
                return true;
            }

            int armorSelection = -1;
            // A non-numeric argument leaves -1, which the range check rejects.
            try {armorSelection = Integer.parseInt(args[0]);} catch (Exception e) {}
            int equipmentSelection = -1;
            try {equipmentSelection = Integer.parseInt(args[1]);} catch (Exception e) {}

            if(armorSelection < 0 || armorSelection >= ArmorTypes.values().length || equipmentSelection < 0) {
                commandSender.sendMessage(ChatColor.RED + "Invalid args");
                return true;
            }

            ArmorTypes type = ArmorTypes.values()[armorSelection];
            // Sets follow enum order (Zeus 0, Hades 1, Poseidon 2, Ares 3); piece 0 is the helmet,
            // 1 the chestplate, 2 the leggings and any larger number the boots, so "1 2" gives
            // Hades leggings. The clone means the inventory gets its own stack, not the enum's
            // template.
            ItemStack stack = ((equipmentSelection == 0) ? type.helmet : (equipmentSelection == 1) ? type.chestplate : (equipmentSelection == 2) ? type.leggings : type.boots).clone();
            toSendTo.getInventory().addItem(stack);
            return true;
        }
        return false;
    }
}
