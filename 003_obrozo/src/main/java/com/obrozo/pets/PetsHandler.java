/*
 * Keeps a static registry of pet objects keyed by UUID. The registry is loaded from pets.json in
 * the plugin data folder when the handler is built, and written back in onDisable. Pets live as
 * inventory items: isPet maps an item stack to its registered Pet through a lore marker and a
 * pet_uuid NBT tag, and GetPlayerPets binds each pet it finds to the owning player and that exact
 * stack. Event handlers either pass Bukkit events to the bound pets or clear those bindings when
 * an item leaves or moves, and a repeating task re-scans inventories to restore cleared stacks
 * before ticking each pet. The two commands create new pets, tag their lore and hand them to a
 * player.
 */
package com.obrozo.pets;

import com.obrozo.main.Main;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Acts both as the executor of givepet and giverandompet and as an event listener; the constructor
 * calls getCommand for both names, so both must be declared by the plugin.
 */
public class PetsHandler implements CommandExecutor,Listener{

    /**
     * Saved pets go into the map before the repeating task and the online-player scan start, so
     * items already in inventories, for example after a reload, resolve to their pets.
     */
    public PetsHandler(Main plugin) {
        this.plugin = plugin;

        plugin.getCommand("givepet").setExecutor(this);
        plugin.getCommand("giverandompet").setExecutor(this);
        Bukkit.getPluginManager().registerEvents(this, plugin);

        try {
            // A missing file throws FileNotFoundException, which is an IOException, and the empty
            // catch swallows it, so a first start begins with no pets.
            FileReader reader = new FileReader(plugin.getDataFolder().getAbsolutePath() + "/pets.json");
            // Gson reads untyped maps here, so every JSON number arrives as a Double; that is why
            // level and xp are cast through double before int, e.g. 3.0 becomes 3.
            ArrayList<Map<String, Object>> datas = Main.gson.fromJson(reader, new ArrayList<Map<String, Object>>().getClass());

            if (datas != null) datas.forEach((s) -> {
                try {
                    // petClass is a simple name and must match a class in this package with a
                    // no-argument constructor; a failing entry prints its stack trace and is
                    // skipped while the rest still load.
                    Pet pet = (Pet) Class.forName("com.obrozo.pets." + s.get("petClass")).newInstance();
                    pet.uuid = UUID.fromString((String) s.get("uuid"));
                    pet.level = (int) ((double) s.get("level"));
                    // Entries without xp keep the pet's default currXP.
                    if (s.containsKey("xp"))
                        pet.currXP = (int) ((double) s.get("xp"));
                    // onLoad gets the whole map so a subclass can read back the extra keys it
                    // wrote in save.
                    pet.onLoad(s);
                    pets.put(pet.uuid, pet);
                } catch (InstantiationException e1) {
                    e1.printStackTrace();
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                } catch (ClassNotFoundException e1) {
                    e1.printStackTrace();
                } catch (RuntimeException e1) {
                    e1.printStackTrace();
                }
            });

            reader.close();

        } catch (IOException e) {

        }
        // Runs every 5 ticks, matching the 5 passed to update. A pet whose stack was cleared is
        // rebound by re-scanning its owner's inventory; if it is not found, itemStack stays null
        // and the pet is skipped this round.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, () -> {
            for (Pet pet : pets.values()) {
                if (pet.player != null) {
                    if (pet.itemStack == null) GetPlayerPets(pet.player);
                    if (pet.itemStack != null)
                        pet.update(5);
                }
            }
        }, 5l, 5l);
        // Binds pets of players already online, for whom no join event fires.
        Bukkit.getOnlinePlayers().forEach((s) -> {
            GetPlayerPets(s);
        });

    }

    /**
     * Besides returning the pets found, this sets player and itemStack on each one to this player
     * and the exact stack in its slot; empty slots and non-pet items are filtered out by isPet.
     */
    public static  ArrayList<Pet> GetPlayerPets(Player player)
    {
        ArrayList<Pet> playerPets = new ArrayList<>();

        for (ItemStack content : player.getInventory().getContents()) {
            Pet pet = isPet(content);
            if(pet != null)
            {
                pet.player = player;
                pet.itemStack = content;
                playerPets.add(pet);
            }
        }
        return playerPets;
    }

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent e)
    {
        // Unbinds every carried pet so the repeating task stops updating it while its owner is
        // offline.
        GetPlayerPets(e.getPlayer()).forEach((s)->{s.player = null; s.itemStack = null;s.onLeftByPlayer(e.getPlayer());});
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e)
    {
        GetPlayerPets(e.getPlayer());
    }

    @EventHandler
    public void onItemDrop(PlayerDropItemEvent e)
    {
        Pet isPet = isPet(e.getItemDrop().getItemStack());
        // Only a bound pet is reset, so dropping an unbound pet item triggers no onLeftByPlayer.
        if(isPet != null && isPet.player != null) {
            isPet.player = null;
            isPet.itemStack = null;
            isPet.onGround = true;
            isPet.onLeftByPlayer(e.getPlayer());
        }
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onDestroyBlock(BlockBreakEvent e)
    {
        // At HIGH priority with the cancel check, pets react only to breaks that earlier handlers
        // let through.
        if(!e.isCancelled())
            GetPlayerPets(e.getPlayer()).forEach((s)->{s.onBlockBreakEvent(e);});
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onXPGain(PlayerExpChangeEvent e)
    {
        GetPlayerPets(e.getPlayer()).forEach((s)->{s.onXPGain(e);});
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onItemConsume(PlayerItemConsumeEvent e)
    {
        // Pet items are never consumed, whatever their material.
        if(isPet(e.getItem()) != null)
        {
            e.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onItemInteract(PlayerInteractEvent e)
    {
        Pet pet = isPet(e.getPlayer().getItemInHand());
        if(pet != null)
        {
            if(e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.RIGHT_CLICK_AIR)
                pet.onItemInteract(e);
        }
    }

    @EventHandler
    public void onItemPickup(PlayerPickupItemEvent e)
    {
        Pet isPet = isPet(e.getItem().getItemStack());
        if(isPet != null)
        {
            isPet.player = e.getPlayer();
            // itemStack is cleared so the next 5-tick scan binds whatever stack now sits in the
            // inventory.
            isPet.itemStack = null;
            isPet.onPlayerSet(e.getPlayer());
            isPet.onGround = false;
        }
    }

    /**
     * The only place pets.json is written; each registered pet, bound or not, becomes one entry.
     */
    public void onDisable()
    {
        File petFile = new File(plugin.getDataFolder().getAbsolutePath() + "/pets.json");
        if (!petFile.exists()) {
            try {
                petFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            ArrayList<HashMap<String, Object>> values = new ArrayList<>();
            for (Pet pet : pets.values()) {
                // onDisable runs before the entry is built, so the saved fields reflect any change
                // it makes.
                pet.onDisable();
                HashMap<String, Object> value = new HashMap<>();
                value.put("uuid", pet.uuid.toString());
                value.put("level", pet.level);
                // Saved as the simple name because the constructor reloads it as com.obrozo.pets
                // plus this name.
                value.put("petClass", pet.getClass().getSimpleName());
                value.put("xp",pet.currXP);
                // save adds subclass-specific keys to the same map onLoad later receives.
                pet.save(value);
                values.add(value);
            }

            FileWriter writer = new FileWriter(plugin.getDataFolder().getAbsolutePath() + "/pets.json");
            Main.gson.toJson(values, writer);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onInventoryClick(InventoryClickEvent e)
    {
        // Cancelled clicks move nothing, so bindings stay unchanged.
        if(e.isCancelled())return;
        //check if we clicked on the player inventory and the item was a pet, if it is, act as if we clicked on the pet directly. No need for other events to take place
        if(e.getClickedInventory()!= null && e.getClickedInventory().equals(e.getWhoClicked().getInventory()))
        {
            Pet pet = isPet(e.getClickedInventory().getItem(e.getSlot()));
            if(pet != null)
            {
                pet.onInventoryClickEvent(e);
                return;
            }
        }
        //we did not click on a pet, send the generic event
        GetPlayerPets((Player)e.getWhoClicked()).forEach((s)->{s.onCustomInventoryClickEvent(e); });

        // Example: clicking a chest slot holding a pet unbinds that pet, while a pet on the cursor
        // is bound to the clicker with itemStack null, so the repeating task finds its slot if it
        // lands in that player's inventory.
        if(e.getClickedInventory() != null)
        {
            ItemStack clickedItem = e.getClickedInventory().getItem(e.getSlot());
            Pet pet = isPet(clickedItem);
            if(pet != null) { pet.player = null; pet.itemStack = null;}

            pet = isPet(e.getCursor());
            if(pet != null) { pet.player = (Player) e.getWhoClicked(); pet.itemStack = null;}
        }


    }

    @EventHandler
    public void onHandChange(PlayerItemHeldEvent e)
    {
        // The pet in the slot being left loses its stack binding; the repeating task rebinds it on
        // the next scan.
        ItemStack previousSlotItem = e.getPlayer().getInventory().getItem(e.getPreviousSlot());
        Pet pet = isPet(previousSlotItem);
        if(pet != null)
        {
            pet.itemStack = null;
        }
    }

    /**
     * Returns the shared registered instance, so fields a caller sets are seen by every later
     * lookup.
     */
    public static Pet isPet(ItemStack item)
    {
        if(item != null && item.getType() != Material.AIR)
        {
            // The marker must be the last lore line, where the give commands append it; section
            // signs are removed before the case-insensitive compare with pet.
            if(!item.hasItemMeta() || !item.getItemMeta().hasLore() || !item.getItemMeta().getLore().get(item.getItemMeta().getLore().size() - 1).replaceAll("§","").equalsIgnoreCase("pet"))
                return null;
            // pet_uuid is read from an NMS copy of the stack; a stack with no tag, or with a UUID
            // missing from the map, yields null.
            net.minecraft.server.v1_8_R3.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);
            NBTTagCompound compounds = nmsStack.hasTag() ? nmsStack.getTag() : new NBTTagCompound();
            if(compounds.hasKey("pet_uuid") && pets.containsKey(UUID.fromString(compounds.getString("pet_uuid"))))
                return pets.get(UUID.fromString(compounds.getString("pet_uuid")));
            return null;
        }
        return null;
    }

    /**
     * Static so the static helpers isPet and GetPlayerPets can resolve a UUID to its live pet.
     */
    static HashMap<UUID,Pet> pets = new HashMap<>();
    public Main plugin;
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String s, String[] strings) {
        // A player may give one argument (pet for themselves), two (player, pet) or three (player,
        // pet, level); the console must give two or three. Example: /givepet XpPet from a player
        // targets the sender, /givepet Steve XpPet 5 gives Steve a level 5 XpPet.
        if(command.getName().equalsIgnoreCase("givepet"))
        {
            // Returning false makes Bukkit show the command's usage text.
            if(!commandSender.hasPermission("olympus.pets.givepet")) return false;

            if((!(commandSender instanceof Player) && strings.length != 2) && strings.length != 3) {
                commandSender.sendMessage(ChatColor.RED + "/givepet <player_name> <pet_name>");
                return true;
            }

            Player playerToGive = null;
            // Only a player with a count other than 2 or 3 gets here; a count of 1 targets the
            // sender, 0 or more than 3 shows usage.
            if((commandSender instanceof  Player && strings.length != 2 )&& strings.length != 3)
            {
                if(commandSender instanceof Player && strings.length == 1)
                    playerToGive =  (Player)commandSender;
                else
                {
                    ((Player) commandSender).sendMessage(ChatColor.RED + "/givepet <player_name> <pet_name>");
                    return true;
                }
            }
            else
                playerToGive = Bukkit.getPlayer(strings[0]);

            if(playerToGive == null || !playerToGive.isOnline())
            {
                commandSender.sendMessage(ChatColor.RED + "Player cannot be found");
                return true;
            }

            String petName = "";
            // Same test as above, so the pet name is strings[0] exactly when the sender targets
            // themselves.
            if((commandSender instanceof  Player && strings.length != 2 )&& strings.length != 3)
                petName = strings[0];
            else
                petName = strings[1];

            Class<? extends Pet> petClass;
            try
            {
                petClass = (Class<? extends Pet>) Class.forName("com.obrozo.pets." + petName );
            }
            catch(ClassNotFoundException e)
            {
                commandSender.sendMessage(ChatColor.RED + "Specified pet could not be found");
                return true;
            }
            Pet pet;
            try {
                pet = petClass.newInstance();
            } catch (InstantiationException e) {
                return true;
            } catch (IllegalAccessException e) {
                return true;
            }

            pet.uuid = UUID.randomUUID();
            // Without a third argument the level stays at the class default.
            if(strings.length == 3)
                pet.level = Integer.parseInt(strings[2]);

            ItemStack stack = pet.getItemStack();
            ItemMeta meta = stack.getItemMeta();
            // Appends a blank line, an XP line and, last, the hidden marker that isPet checks.
            ArrayList<String> lores = new ArrayList<>(meta.getLore());
            lores.add("");
            lores.add(ChatColor.BLUE + "" + ChatColor.BOLD  + "XP: " + ChatColor.AQUA + pet.currXP + "/" + pet.getRequiredXP());
            lores.add(Pet.convertToInvisibleString("pet"));
            meta.setLore(lores);
            stack.setItemMeta(meta);


            // addItem returns what did not fit; leftovers are dropped at the player's feet, so a
            // full inventory still yields the pet.
            for (ItemStack left : playerToGive.getInventory().addItem(stack).values())
                playerToGive.getWorld().dropItemNaturally(playerToGive.getLocation(), left);
            pet.player = playerToGive;
            // Left null because the stack may have landed on the ground; the 5-tick task binds
            // whatever stack it finds in the inventory.
            pet.itemStack = null;
            pet.onPlayerSet(playerToGive);
            // Once registered, the item resolves through isPet.
            pets.put(pet.uuid,pet);
            return true;
        }
        if(command.getName().equalsIgnoreCase("giverandompet"))
        {
            if(!commandSender.hasPermission("olympus.pets.giverandompet")) return false;

            // At least one argument is needed, and the console must give exactly one; strings[0]
            // is always the target, even for a player.
            if((!(commandSender instanceof Player) && strings.length != 1) || strings.length == 0) {
                commandSender.sendMessage(ChatColor.RED + "/giverandompet <player_name>");
                return true;
            }

            Player playerToGive = null;
            playerToGive = Bukkit.getPlayer(strings[0]);

            if(playerToGive == null || !playerToGive.isOnline())
            {
                commandSender.sendMessage(ChatColor.RED + "Player cannot be found");
                return true;
            }

            // nextInt(7) yields 0 to 6, one per case below, each equally likely; adding a pet
            // class means raising the bound and adding a case.
            int index = new Random().nextInt(7);
            Class<? extends Pet> petClass = null;
            switch(index)
            {
                case 0: petClass = EnchantPet.class;break;
                case 1: petClass = GrowPet.class;break;
                case 2: petClass = ReplantPet.class;break;
                case 3: petClass = ShardHarvesterPet.class; break;
                case 4: petClass = WitherKillerPet.class;break;
                case 5: petClass = XpPet.class;break;
                case 6: petClass = SlayerPet.class;break;
            }

            Pet pet;
            try {
                pet = petClass.newInstance();
            } catch (InstantiationException e) {
                return true;
            } catch (IllegalAccessException e) {
                return true;
            }

            pet.uuid = UUID.randomUUID();
            pet.level = 0;
            ItemStack stack = pet.getItemStack();
            ItemMeta meta = stack.getItemMeta();
            ArrayList<String> lores = new ArrayList<>(meta.getLore());
            lores.add("");
            lores.add(ChatColor.BLUE + "" + ChatColor.BOLD  + "XP: " + ChatColor.AQUA + pet.currXP + "/" + pet.getRequiredXP());
            lores.add(Pet.convertToInvisibleString("pet"));
            meta.setLore(lores);
            stack.setItemMeta(meta);


            for (ItemStack left : playerToGive.getInventory().addItem(stack).values())
                playerToGive.getWorld().dropItemNaturally(playerToGive.getLocation(), left);
            pet.player = playerToGive;
            pet.itemStack = null;
            pet.onPlayerSet(playerToGive);
            pets.put(pet.uuid,pet);
            return true;
        }
        return false;
    }
}
