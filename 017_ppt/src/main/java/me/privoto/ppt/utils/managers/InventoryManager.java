package me.privoto.ppt.utils.managers;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

import me.privoto.ppt.PinPrompt;
import me.privoto.ppt.tasks.PlayerInGUI;
import me.privoto.ppt.utils.heads.HeadSetManager;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitTask;

/**
 * Owns the single PIN inventory that every prompted player views. PlayerInGUI compares against
 * this exact instance.
 */
public class InventoryManager {

    private Inventory PINInventory;
    private Method metaSetProfileMethod;
    private Field metaProfileField;

    public Inventory getPINInventory() {
        return PINInventory;
    }

    public InventoryManager createPINInventory() {
            // A DISPENSER inventory is a 3x3 grid of nine slots, one for each digit head.
            PINInventory = Bukkit.createInventory(null, InventoryType.DISPENSER, " ");
            return this;
    }

    public InventoryManager stockInventory() {
        HeadSetManager headSetManager = PinPrompt.getInstance().getHeadSetManager();

        String name = PinPrompt.getInstance().getStringHelper().getLang("PIN Head Name");

        // Clearing first lets a restock replace every head.
        getPINInventory().clear();
        for (int i = 0; i < 9; i++) {
            // Slot i holds digit i + 1, so slots 0 to 8 show heads 1 to 9, and %number% becomes
            // that digit.
            PINInventory.setItem(i, createSkull((name.replace("%number%", Integer.toString(i + 1))), headSetManager.getHead(i+1)));
        }
        return this;
    }

    public void openNewPINInventory(Player player, boolean timeout, boolean createNewPIN) {
        UUID UUID = player.getUniqueId();

        // The player's state is recorded before the menu opens and the watcher starts, so both see
        // the player as pinned or creating.
        if (createNewPIN) {
            PinPrompt.getInstance().getPINManager().addPlayerToCreatingNewPinMap(UUID);
        } else {
            PinPrompt.getInstance().getPINManager().addPlayerToPinnedList(UUID);
        }

        // Spectators are switched to the configured mode and recorded, so PlayerInGUI can switch
        // them back. The setting is upper-cased for GameMode.valueOf.
        if (player.getGameMode().equals(GameMode.SPECTATOR)) {
            player.setGameMode(GameMode.valueOf(PinPrompt.getInstance().getConfig().getString("Spectator Mode Handler.Switch To").toUpperCase()));
            PinPrompt.getInstance().getSpectatorManager().addPlayerInSavedSpectatorMode(player);
        }

        Bukkit.getScheduler().runTaskLater(PinPrompt.getInstance(), () -> openPINInventory(player), 1L);

        // The duration is in ticks, so 999999 lasts about 13.9 hours. PlayerInGUI removes the
        // effect when a creation is cancelled.
        player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 999999, 9, true, false));

        PlayerInGUI pig = new PlayerInGUI(player, timeout);
        BukkitTask task = pig.runTaskTimer(PinPrompt.getInstance(), 1L, 1L);

        // The task handle is kept per player by the task manager.
        PinPrompt.getInstance().getTaskManager().putPlayerInTimeOutTask(player, task);
    }

    public void openPINInventory(Player player) {
                player.openInventory(PINInventory);

                PinPrompt.getInstance().getStringHelper().playSound(player, PinPrompt.getInstance().getStringHelper().getSound("PIN Open"));

                String name;
                // The entry and creation prompts share one inventory, so only the title tells them
                // apart.
                if (PinPrompt.getInstance().getPINManager().isPlayerBeingPinned(player.getUniqueId())) {
                    name = PinPrompt.getInstance().getStringHelper().getLang("PIN Name");
                } else {
                    name = PinPrompt.getInstance().getStringHelper().getLang("New PIN Name");
                }
                PinPrompt.getInstance().getNMSManager().updateGUITitle(player , PinPrompt.getInstance().getStringHelper().colorize(name));

    }

    /*
     * Creates a skull with the specified name and the given Base64 encoded skin.
     *
     * @param name The name to call the skull
     * @param b64 Base-64 encoded Minecraft Auth value
     * @return The skull
     */
    private ItemStack createSkull(String name, String b64) {
        // We use the PLAYER HEAD item for 1.13+, and the SKULL ITEM for 1.12 and older.
        ItemStack head = new ItemStack(PinPrompt.getInstance().getVersionHelper().getMajorVersionNumber() >= 13 ? Material.valueOf("PLAYER_HEAD") : Material.valueOf("SKULL_ITEM"));

        // The legacy skull item needs data value 3 to be a player head
        if (PinPrompt.getInstance().getVersionHelper().getMajorVersionNumber() <= 12)
            head.setDurability((short)3);

        SkullMeta meta = (SkullMeta) head.getItemMeta();
        meta.setDisplayName(name.trim().isEmpty() ? " " : name); // A blank name is replaced by a single space.
        mutateItemMeta(meta, b64);
        head.setItemMeta(meta);

        return head;
    }

    /*
     * Mutates an item meta in order to set the skin
     * of a given item meta to a texture value.
     *
     * @param meta The item meta to set the skin on
     * @param b64 The textures value, base-64 encoded
     */
    @SuppressWarnings("Duplicates")
    private void mutateItemMeta(SkullMeta meta, String b64) {

        try {
            if (metaSetProfileMethod == null) {
                // The reflected method is cached and reused for every later skull.
                metaSetProfileMethod = meta.getClass().getDeclaredMethod("setProfile", GameProfile.class);
                metaSetProfileMethod.setAccessible(true);
            }
            metaSetProfileMethod.invoke(meta, makeProfile(b64));
            // if in an older API where there is no setProfile method,
            // we set the profile field directly.
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ex2) {
            // Fallback when setProfile is missing or fails: set the profile field directly. A
            // failure here is only printed, and the head keeps its default look.
            try {
                if (metaProfileField == null) {
                    metaProfileField = meta.getClass().getDeclaredField("profile");
                    metaProfileField.setAccessible(true);
                }
                metaProfileField.set(meta, makeProfile(b64));
            } catch (NoSuchFieldException | IllegalAccessException ex3) {
                ex3.printStackTrace();
            }
        }
    }

    /*
     * Create a mock profile with the given skin value
     *
     * @param b64 The skin texture to set
     */
    private GameProfile makeProfile(String b64) {
        // uuid derived from the b64 string
        UUID id = new UUID(
                b64.substring(b64.length() - 20).hashCode(),
                b64.substring(b64.length() - 10).hashCode()
        );
        // The same b64 always gives the same UUID, so identical textures produce identical
        // profiles.
        GameProfile profile = new GameProfile(id, "aaaaa");
        profile.getProperties().put("textures", new Property("textures", b64));
        return profile;
    }

}
