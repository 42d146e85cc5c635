/*
 * Builds a chest inventory showing a named online player's state and opens it for the player who
 * asked. Four info items (head, health, food level and experience) fill slots 0 to 3, the target's
 * worn armor starts at slot 5, and the main inventory contents follow from slot 9, with armor
 * pieces among them skipped. The plugin's createItem builds each info item from config material,
 * data, name, lore and glowing values, with placeholders filled from the target.
 */
package me.NordaNex.ModeratorPlus.Commands;

import me.NordaNex.ModeratorPlus.ModeratorPlus;
import me.NordaNex.ModeratorPlus.Utils.ChatUtils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

@SuppressWarnings("all")
public class Examine implements CommandExecutor {
    private ModeratorPlus plugin;
    private ChatUtils chat;

    public Examine(ModeratorPlus plugin) {
        this.plugin = plugin;
        chat = plugin.getChat();
    }

    /**
     * Piecewise quadratic experience total for a level: up to 16 it is level squared plus 6 times
     * level, so 10 gives 160; levels 17 to 31 use the middle curve, so 20 gives 550; higher levels
     * use the steepest curve, so 40 gives 2920.
     */
    private int getExpAtLevel(int level) {
        if (level <= 16) {
            return (int) (Math.pow(level, 2) + (6 * level));
        } else if (level <= 31) {
            return (int) ((2.5 * Math.pow(level, 2)) - (40.5 * level) + 360);
        }
        return (int) ((4.5 * Math.pow(level, 2)) - (162.5 * level) + 2220);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            chat.sendConsoleMessage(plugin.getConfig().getString("must-be-player"));
            return true;
        }
        Player p = (Player) sender;
        if (!p.hasPermission("moderatorplus.examine")) {
            chat.sendMessage(p, plugin.getConfig().getString("no-permission"));
            return false;
        }
        if (!plugin.getConfig().getBoolean("examine.module-enabled")) {
            chat.sendMessage(p, plugin.getConfig().getString("examine.module-currently-disabled"));
            return true;
        }
        if (args.length != 1) {
            chat.sendMessage(p, plugin.getConfig().getString("examine.not-enough-arguments"));
            return false;
        }
        Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            chat.sendMessage(p, plugin.getConfig().getString("examine.player-not-found"));
            return false;
        }
        // The size comes from config, and the slots filled below run up to 8 plus the length of
        // the target's contents array, so the configured size must cover that.
        Inventory gui = Bukkit.getServer().createInventory(null, plugin.getConfig().getInt("examine.inventory-size"),
                chat.colorize(plugin.getConfig().getString("examine.inventory-title")));

        ItemStack[] playerItems = target.getInventory().getContents();
        ItemStack[] playerArmor = target.getInventory().getArmorContents();

        // Only the head item takes lore from config; the other three pass null lore.
        ItemStack playerHead = plugin.createItem(Material.getMaterial(plugin.getConfig().getString("examine.head-item.material")), 1,
                plugin.getConfig().getInt("examine.head-item.data"),
                plugin.getConfig().getString("examine.head-item.name").replace("%PLAYER%", target.getName()),
                plugin.getConfig().getStringList("examine.head-item.lore"),
                plugin.getConfig().getString("examine.head-item.glowing"));
        ItemStack playerHealth = plugin.createItem(Material.getMaterial(plugin.getConfig().getString("examine.health-item.material")), 1,
                plugin.getConfig().getInt("examine.health-item.data"),
                plugin.getConfig().getString("examine.health-item.name").replace("%HEALTH%", String.valueOf(target.getHealth())),
                null, plugin.getConfig().getString("examine.health-item.glowing"));
        ItemStack playerHunger = plugin.createItem(Material.getMaterial(plugin.getConfig().getString("examine.hunger-item.material")), 1,
                plugin.getConfig().getInt("examine.hunger-item.data"),
                plugin.getConfig().getString("examine.hunger-item.name").replace("%HUNGER%", String.valueOf(target.getFoodLevel())),
                null, plugin.getConfig().getString("examine.hunger-item.glowing"));
        // Only the whole level is passed in, so progress toward the next level is not counted in
        // %EXP%.
        ItemStack playerEXP = plugin.createItem(Material.getMaterial(plugin.getConfig().getString("examine.exp-item.material")), 1,
                plugin.getConfig().getInt("examine.exp-item.data"),
                plugin.getConfig().getString("examine.exp-item.name").replace("%EXP%", String.valueOf(getExpAtLevel(target.getLevel()))),
                null, plugin.getConfig().getString("examine.exp-item.glowing"));

        // A skull material gets its owner set to the target's name so the head shows that player;
        // any other configured material is left as built.
        if (playerHead.getType().equals(Material.SKULL_ITEM)) {
            SkullMeta meta = (SkullMeta) playerHead.getItemMeta();
            meta.setOwner(target.getName());
            playerHead.setItemMeta(meta);
        }

        // Contents index i goes to slot i+9, so index 0 lands in slot 9; armor-type items found
        // here are skipped and leave their slot empty.
        for (int i = 0; i < playerItems.length; i++) {
            if (!isArmor(playerItems[i])) {
                gui.setItem(i + 9, playerItems[i]);
            }
        }
        // Armor index i goes to slot i+5, so a four-piece array fills slots 5 to 8, just before
        // the contents begin at 9.
        for (int i = 0; i < playerArmor.length; i++) {
            gui.setItem(i + 5, playerArmor[i]);
        }
        gui.setItem(0, playerHead);
        gui.setItem(1, playerHealth);
        gui.setItem(2, playerHunger);
        gui.setItem(3, playerEXP);

        p.openInventory(gui);
        return true;
    }

    /**
     * Judges by the suffix of the material name, so any helmet, chestplate, leggings or boots type
     * counts; null returns false, so empty slots are still copied across as empty.
     */
    private boolean isArmor(ItemStack itemStack) {
        if (itemStack == null) {
            return false;
        }
        String typeNameString = itemStack.getType().name();
        return typeNameString.endsWith("_HELMET")
                || typeNameString.endsWith("_CHESTPLATE")
                || typeNameString.endsWith("_LEGGINGS")
                || typeNameString.endsWith("_BOOTS");
    }
}
