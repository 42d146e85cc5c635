/*
 * Builds and caches the plugin's chest menus from the config file: a main crate selector and a
 * settings menu for each player, and reward previews for each crate that are split into pages and
 * shared by all players. init builds menus for online players and every preview page. destroy
 * closes open menus whose first top slot carries the CloudCrates tag and empties both caches, and
 * reload runs destroy and then init. Each item gets NBT tags (CloudCrates, a menu marker, and
 * crate, reward or page data) so it can later be recognised by tag. The open methods show a cached
 * inventory and record the player's state in PlayerData. getGUI refreshes key counts in the main
 * menu each time it is fetched.
 */
package me.dalvelin.cloudcrates.utils.other;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import me.dalvelin.cloudcrates.Main;
import me.dalvelin.cloudcrates.utils.data.SettingsData;
import me.dalvelin.cloudcrates.utils.data.enums.SettingType;
import me.dalvelin.cloudcrates.utils.data.player.PlayerData;
import me.dalvelin.cloudcrates.utils.data.player.PlayerType;
import me.dalvelin.cloudcrates.utils.support.NBTEditor;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryManager {
    /**
     * Maps each player to their menus under the keys "Main" and "Settings". Both create methods
     * reuse the existing inner map, so building one menu keeps the other.
     */
    private HashMap<Player, HashMap<String, Inventory>> inventories = new HashMap<>();
    /**
     * Maps a crate name to its preview pages, keyed by a 0-based page index. Unlike the player
     * menus, these are shared by every player.
     */
    private HashMap<String, HashMap<Integer, Inventory>> previews = new HashMap<>();
    /**
     * Read once when the manager is built. updateLore, getPreviewMaxPage and the loop in init use
     * this field, while the create methods fetch the config again on each call.
     */
    FileConfiguration file = Main.getInstance().fileUtils.getConfigFile();
    public boolean PREVIEW_FUNCTIONAL = true;




    /**
    *  Initializes Inventories
     */




    public void init(){
        // Only players online now get menus here; later players get them through loadPlayer or
        // lazily in getGUI.
        for(Player player : Bukkit.getOnlinePlayers()){
            createMainGUI(player);
            createSettingsGUI(player);
        }
        // If the Crates section is missing, getConfigurationSection returns null and the resulting
        // exception lands here, so no previews are built.
        try {
            // Builds every page of every crate up front. One failing crate is skipped and the
            // crates after it are still built.
            for (String crate : file.getConfigurationSection("Crates").getKeys(false)) {
                try {
                    // Pages are built from index 0 up to the page count minus one.
                    for (int i = 0; i < getPreviewMaxPage(crate); i++) {
                        createPreviewGUI(crate, i);
                    }
                }catch(Exception error){
                    error.printStackTrace();
                }
            }
        }catch(Exception error){
            error.printStackTrace();
        }
    }
    public void destroy(){
        try {
            for (Player player : Bukkit.getOnlinePlayers()) {
                // A menu is recognised only by a tagged item in slot 0, such as a border or the
                // first reward. Views with an empty first slot are skipped before any tag lookup.
                if (player.getOpenInventory() == null || player.getOpenInventory().getTopInventory() == null || player.getOpenInventory().getTopInventory().getItem(0) == null) {
                    continue;
                }
                ItemStack item = player.getOpenInventory().getTopInventory().getItem(0);
                if (NBTEditor.getString(item, "CloudCrates") != null) {
                    player.closeInventory();
                }
            }
            // Player menus are rebuilt later by init, loadPlayer or lazily by getGUI. Previews are
            // rebuilt only by init.
            inventories.clear();
            previews.clear();
        }catch(Exception error){
            error.printStackTrace();
        }

    }
    public void reload(){
        // destroy must run first so that old cache entries are dropped before init fills the maps
        // again.
        destroy();
        init();
    }
    public void loadPlayer(Player player){
        // Goes through the instance held by Main rather than this one, so the menus are stored in
        // that manager.
        Main.getInstance().inventoryManager.createMainGUI(player);
        Main.getInstance().inventoryManager.createSettingsGUI(player);
    }
    /**
     * Creates an Inventory
     * @param: file
     * @return: Inventory
     **/






    public Inventory createInventory(FileConfiguration file, String path, String title, int slots, HashMap<Integer, ItemStack> items) {
        // The file and path parameters are not read here. Bukkit expects slots to be a multiple of
        // 9, up to 54 for a chest.
        Inventory inventory = Bukkit.createInventory(null, slots, title);
        // A null item map gives an empty inventory.
        if (items != null) {
            for (int slot : items.keySet()) {
                inventory.setItem(slot, items.get(slot));
            }
        }
        return inventory;
    }


    /**
     * Gets the Title of an Inventory
     * @param: file
     * @return: String (Inventory Title)
     **/




    public String getTitle(FileConfiguration file, String path, HashMap<String, String> placeholders) {
        try {
            // The caller passes the section path, and ".Title" is appended here. For example,
            // "Preview-Inventory" becomes "Preview-Inventory.Title".
            path += ".Title";
            String title = ChatUtils.getColor(file.getString(path));
            if (placeholders != null && !placeholders.isEmpty()) {
                for (String key : placeholders.keySet()) {
                    // Each placeholder key is replaced literally wherever it occurs, for example
                    // "%crate%" becomes the crate name.
                    title = title.replace(key, placeholders.get(key));
                }
            }
            // The length is measured without colour codes, but the cut counts raw characters. A
            // title with 40 visible characters becomes its first 29 raw characters plus "...", so
            // colour codes can leave fewer than 29 visible characters.
            if (ChatColor.stripColor(title).length() > 32) {
                title = title.subSequence(0, 29) + "...";
            }
            // getColor runs again after the replacements and the cut, so placeholder values pass
            // through it as well.
            return ChatUtils.getColor(title);
        } catch (Exception e) {
            e.printStackTrace();
            return "Title Error";
        }
    }

    /**
     * Gets the Size of an Inventory
     * @param: file
     * @return: Int
     **/

    public int getSize(FileConfiguration file, String path) {
        try {
            path += ".Size";
            // getInt returns 0 for a missing key instead of throwing, so the 54 fallback applies
            // only when an exception occurs.
            return file.getInt(path);
        } catch (Exception e) {
            e.printStackTrace();
            return 54;
        }
    }

    /**
     * Gets the Slot of an Item
     * @param: file
     * @return: Int
     **/

    public int getItemSlot(FileConfiguration file, String path) {
        try {
            path += ".Slot";
            // A missing Slot key reads as 0, which puts the item in the top-left slot.
            return file.getInt(path);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Gets the Status of an Item
     * @param: file
     * @return: Boolean
     **/

    public boolean isEnabled(FileConfiguration file, String path) {
        try {
            // Unlike getSize and getItemSlot, the path is used as given, with no suffix. A missing
            // key reads as false.
            boolean bool = file.getBoolean(path);
            return bool;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Creates a Settings GUI
     *
     * @param: Player
     * @return: None
     **/

    public void createSettingsGUI(Player player) {
        FileConfiguration file = Main.getInstance().fileUtils.getConfigFile();
        final String path = "Crate-Settings";
        HashMap<Integer, ItemStack> items = new HashMap<>();

        ItemStack border;
        ItemStack goback;
        ItemStack enabled;
        ItemStack disabled;

        HashMap<String, String> nbtTags = new HashMap<>();
        nbtTags.put("CloudCrates", "true");
        nbtTags.put("CloudSettingsGUI", "true");

        //fill the top inventory with border if enabled
        if (isEnabled(Main.getInstance().fileUtils.getConfigFile(), "Crate-Selector-Inventory.Border.Fill")) {
            border = Main.getInstance().itemManager.getItem(file, "Crate-Settings.Items.Border", null, nbtTags);
            // The border fills every slot first, so the items put later at their configured slots
            // replace it there.
            for (int i = 0; i < getSize(file, "Crate-Settings"); i++) {
                items.put(i, border);
            }
        }
        // This key is added after the border was built, so only the toggle item is requested with
        // SettingAnimation.
        nbtTags.put("SettingAnimation", "true");
        //Add settings for the player to the top inventory
        if (SettingsData.getInstance().checkPlayer(player, SettingType.ANIMATION)) {
            disabled = Main.getInstance().itemManager.getItem(file, "Crate-Settings.Items.Toggle-Animation.Disabled-Item", null, nbtTags);
            items.put(getItemSlot(file, "Crate-Settings.Items.Toggle-Animation"), disabled);
        } else {
            enabled = Main.getInstance().itemManager.getItem(file, "Crate-Settings.Items.Toggle-Animation.Enabled-Item", null, nbtTags);
            items.put(getItemSlot(file, "Crate-Settings.Items.Toggle-Animation"), enabled);
        }
        // The tags are rebuilt from scratch, so the back button carries BackToMainMenu but not
        // SettingAnimation.
        nbtTags.clear();
        nbtTags.put("CloudCrates", "true");
        nbtTags.put("CloudSettingsGUI", "true");
        nbtTags.put("BackToMainMenu", "true");
        //add go back item
        goback = Main.getInstance().itemManager.getItem(file, "Crate-Settings.Items.Back-To-Main-Menu", null, nbtTags);
        items.put(getItemSlot(file, "Crate-Settings.Items.Back-To-Main-Menu"), goback);

        HashMap<String, Inventory> map = new HashMap<>();
        // The player's existing map is reused so that a cached "Main" entry survives; only
        // "Settings" is replaced.
        if (inventories.containsKey(player)) {
            map = inventories.get(player);
            if (inventories.get(player).containsKey("Settings")) {
                inventories.get(player).remove("Settings");
            }
        }
        map.put("Settings", createInventory(file, path, getTitle(file, path, null), getSize(file, path), items));
        inventories.put(player, map);
    }
    /**
     * Changes only the toggle slot of the given inventory, in place, and then stores that same
     * inventory as the player's Settings menu. All other slots stay as they were.
     */
    public void reloadSettingsGUI(Player player, Inventory inventory){
        FileConfiguration file = Main.getInstance().fileUtils.getConfigFile();

        HashMap<String, String> nbtTags = new HashMap<>();
        ItemStack enabled;
        ItemStack disabled;
        nbtTags.put("CloudCrates", "true");
        nbtTags.put("CloudSettingsGUI", "true");
        nbtTags.put("SettingAnimation", "true");
        //Add settings for the player to the top inventory
        if (SettingsData.getInstance().checkPlayer(player, SettingType.ANIMATION)) {
            disabled = Main.getInstance().itemManager.getItem(file, "Crate-Settings.Items.Toggle-Animation.Disabled-Item", null, nbtTags);
            inventory.setItem(getItemSlot(file, "Crate-Settings.Items.Toggle-Animation"), disabled);
        } else {
            enabled = Main.getInstance().itemManager.getItem(file, "Crate-Settings.Items.Toggle-Animation.Enabled-Item", null, nbtTags);
            inventory.setItem(getItemSlot(file, "Crate-Settings.Items.Toggle-Animation"), enabled);
        }

        // The inventory is stored whether or not the player already had a menu map.
        if(inventories.containsKey(player)){
            HashMap<String, Inventory> map = inventories.get(player);
            map.put("Settings", inventory);
            inventories.put(player, map);
        }else{
            HashMap<String, Inventory> map = new HashMap<>();
            map.put("Settings", inventory);
            inventories.put(player, map);
        }
    }

    public void updateSettings(Player player, Inventory inventory){
        // The first check covers a player with no map at all. The second covers a player whose map
        // has "Main" but no "Settings".
        if(!inventories.containsKey(player)){
            createSettingsGUI(player);
        }
        if(inventories.containsKey(player) && !inventories.get(player).containsKey("Settings")){
            createSettingsGUI(player);
        }
        // Runs in every case, so the inventory passed in becomes the stored Settings menu even
        // when a fresh one was just built.
        reloadSettingsGUI(player, inventory);
    }

    /**
     * Creates a Main GUI
     *
     * @param: Player
     * @return: None
     **/

    public void createMainGUI(Player player) {
        FileConfiguration file = Main.getInstance().fileUtils.getConfigFile();
        final String path = "Crate-Selector-Inventory";
        HashMap<Integer, ItemStack> items = new HashMap<>();
        HashMap<String, String> placeholders = new HashMap<>();
        ItemStack item;
        ItemStack border;
        ItemStack settings;

        HashMap<String, String> nbtTags = new HashMap<>();
        nbtTags.put("CloudCrates", "true");
        nbtTags.put("MainGUI", "true");
        //fill the top inventory with border if enabled
        if (isEnabled(Main.getInstance().fileUtils.getConfigFile(), "Crate-Selector-Inventory.Border.Fill")) {
            border = Main.getInstance().itemManager.getItem(file, "Crate-Selector-Inventory.Border", null, nbtTags);
            for (int i = 0; i < getSize(file, "Crate-Selector-Inventory"); i++) {
                items.put(i, border);
            }
        }
        // Added after the border was built, so only the settings item carries CloudSettings.
        nbtTags.put("CloudSettings", "true");
        //add settings item
        settings = Main.getInstance().itemManager.getItem(file, "Crate-Selector-Inventory.Access-Settings", null, nbtTags);
        items.put(getItemSlot(file, "Crate-Selector-Inventory.Access-Settings"), settings);

        // Cleared so that each crate item below starts from its own set of tags, without MainGUI's
        // border or settings markers left over.
        nbtTags.clear();
        //set crates to the top inventory
        for (String crate : file.getConfigurationSection("Crates").getKeys(false)) {
            String cratePath = "Crates." + crate + ".Display-Item";
            // The player's current key count for this crate fills %amount% in the display item's
            // text.
            placeholders.put("%amount%", Main.getInstance().keysData.getPlayerKeys(player.getUniqueId(), crate).toString());
            nbtTags.put("CloudCrates", "true");
            nbtTags.put("MainGUI", "true");
            nbtTags.put("Crate", crate);
            // needsUpdate marks the items that updateLore rewrites whenever the main menu is
            // fetched.
            nbtTags.put("needsUpdate", "true");
            item = Main.getInstance().itemManager.getItem(file, cratePath, placeholders, nbtTags);
            // The stack size shows the key count, limited to 1–64 by determineAmount. For example,
            // 0 keys shows 1 item and 100 keys shows 64.
            item.setAmount(determineAmount(Main.getInstance().keysData.getPlayerKeys(player.getUniqueId(), crate)));
            // A crate slot replaces any border or settings item there, and when two crates share a
            // slot the later key wins.
            items.put(getItemSlot(file, cratePath), item);
            // Cleared for each crate so that one crate's amount or tags do not carry over to the
            // next.
            placeholders.clear();
            nbtTags.clear();
        }
        HashMap<String, Inventory> map = new HashMap<>();
        if (inventories.containsKey(player)) {
            map = inventories.get(player);
        }
        map.put("Main", createInventory(file, path, getTitle(file, path, null), getSize(file, path), items));
        inventories.put(player, map);
    }

    /**
     * Updates Inventories Item Lore
     *
     * @param: Inventory
     * @return: None
     **/

    public void updateLore(Player player, Inventory inventory, String gui){
        // Walks every slot. Only items that carry both the Crate and needsUpdate tags, which are
        // the crate items from createMainGUI, are rewritten.
        ItemStack item;
        HashMap<String, String> placeholders = new HashMap<>();
        for (int i = 0; i < inventory.getSize(); i++) {
            if (inventory.getItem(i) == null) {
                continue;
            }
            // Edits a copy and writes it back with setItem so the change shows in the inventory.
            // The name is left as it is; only the lore and stack size change.
            item = inventory.getItem(i).clone();
            if (item != null && NBTEditor.getString(item, "Crate") != null && NBTEditor.getString(item, "needsUpdate") != null) {
                String crate = NBTEditor.getString(item, "Crate");
                placeholders.put("%amount%", Main.getInstance().keysData.getPlayerKeys(player.getUniqueId(), crate).toString());
                item.setAmount(determineAmount(Main.getInstance().keysData.getPlayerKeys(player.getUniqueId(), crate)));
                ItemMeta itemMeta = item.getItemMeta();
                // The lore is rebuilt from the crate's Display-Item config with the current key
                // count in %amount%.
                itemMeta.setLore(Main.getInstance().itemManager.getLore(file, "Crates." + crate + ".Display-Item", placeholders));
                item.setItemMeta(itemMeta);
                inventory.setItem(i, item);
                placeholders.clear();
            }
        }
    }
        /**
         * Removes the player's whole entry, so their Settings menu is dropped along with Main.
         */
        public void removeMainGUI (Player player){
            if (inventories.containsKey(player)) {
                inventories.remove(player);
            }
        }

        /**
         * Turns a key count into a stack size from 1 to 64. For example, -3 → 1, 0 → 1 (it falls
         * to the last return), 10 → 10, 64 → 64 and 200 → 64.
         */
        public Integer determineAmount (Integer amount){
            // A null amount throws when unboxed for the comparison, and the catch then returns 1.
            try {
                if (amount < 0) {
                    return 1;
                }
                if (amount > 0 && amount < 64) {
                    return amount;
                }
                if (amount >= 64) {
                    return 64;
                }
                return 1;
            } catch (Exception error) {
                error.printStackTrace();
                return 1;
            }
        }


        public Integer getPreviewMaxPage (String crate){
            // This is rewards / 45 rounded up, with at least one page. For example, 100 rewards
            // gives 3 pages, 45 rewards gives 1 page, and 0 rewards still gives one page.
            return Math.max(1, (getRewardsAmount(file, crate) + 44) / 45);
        }

        /**
         * Returns the cached map itself, so puts by the caller change the cache. An unknown crate
         * gets a new empty map that is not stored here.
         */
        public HashMap<Integer, Inventory> getPreviewPagesMap (String crate){
            if (previews.containsKey(crate)) {
                return previews.get(crate);
            }
            HashMap<Integer, Inventory> map = new HashMap<>();
            return map;
        }

        /**
         * Creates a Preview for a crate
         *
         * @param: String, Integer
         * @return: None
         **/

        public void createPreviewGUI (String crate, Integer page){
            FileConfiguration file = Main.getInstance().fileUtils.getConfigFile();
            HashMap<Integer, ItemStack> items = new HashMap<>();
            HashMap<String, String> placeholders = new HashMap<>();
            HashMap<String, String> nbtTags = new HashMap<>();
            // The slot counter restarts at 0 for each page, so every page fills its rewards from
            // the top-left.
            Integer CUR_SLOT = 0;
            Set<String> rewardSet = file.getConfigurationSection("Crates." + crate + ".Rewards").getKeys(false);
            // The keys are copied into a list so they can be indexed. Each page reads the same
            // section order.
            ArrayList<String> rewardList = new ArrayList<>();
            for (String reward : rewardSet) {
                rewardList.add(reward);
            }
            // For example, with 100 rewards, page 2 covers indexes 90 to 99 and places them in
            // slots 0 to 9.
            for (int i = page * 45; i < Math.min((page + 1) * 45, getRewardsAmount(file, crate)); i++) {
                // The chance from rewardManager, formatted by ChatUtils, fills %chance% in the
                // reward's display item.
                placeholders.put("%chance%", ChatUtils.convertDoubleFormat(Main.getInstance().rewardManager.getChance(crate, rewardList.get(i))));
                nbtTags.put("CloudCrates", "true");
                nbtTags.put("PreviewGUI", "true");
                nbtTags.put("Crate", crate);
                nbtTags.put("Reward", rewardList.get(i));
                items.put(CUR_SLOT, Main.getInstance().itemManager.getItem(file, "Crates." + crate + ".Rewards." + rewardList.get(i) + ".Display-Item", placeholders, nbtTags));
                CUR_SLOT++;
                placeholders.clear();
                nbtTags.clear();
            }
            ItemStack item;
            //add border
            if (isEnabled(file, "Preview-Inventory.Items.Border.Fill")) {
                nbtTags.put("CloudCrates", "true");
                nbtTags.put("PreviewGUI", "true");
                nbtTags.put("PageCrate", page.toString());
                nbtTags.put("Crate", crate);
                item = Main.getInstance().itemManager.getItem(file, "Preview-Inventory.Items.Border", null, nbtTags);
                // Fills the bottom row, for example slots 45–53 in a 54-slot preview.
                // getPreviewSize always leaves a row below the rewards of one page, so the border
                // never covers a reward.
                for (int i = getPreviewSize(file, crate) - 9; i < getPreviewSize(file, crate); i++) {
                    items.put(i, item);
                }
                nbtTags.clear();
            }
            //add exit gui
            placeholders.put("%page%", String.valueOf(page + 1));
            placeholders.put("%max-page%", getPreviewMaxPage(crate).toString());
            nbtTags.put("CloudCrates", "true");
            nbtTags.put("PreviewGUI", "true");
            nbtTags.put("PageCrate", page.toString());
            nbtTags.put("Crate", crate);
            // The exit item goes in the middle of the bottom row: slot 49 of 54, or slot 13 of 18.
            items.put(getPreviewSize(file, crate) - 5, Main.getInstance().itemManager.getItem(file, "Preview-Inventory.Items.Exit-GUI", placeholders, nbtTags));
            //add previous and next page
            if (getPreviewSize(file, crate) == 54 && getRewardsAmount(file, crate) > 44) {
                // The exit item's tags are cleared. The placeholders still hold %page% and
                // %max-page%, so the page buttons can show them.
                nbtTags.clear();
                if (page > 0) {
                    nbtTags.put("CloudCrates", "true");
                    nbtTags.put("PreviewGUI", "true");
                    nbtTags.put("PageCrate", page.toString());
                    // CrateItem gives the button's direction, and PageCrate holds the page the
                    // button sits on, not the page it leads to.
                    nbtTags.put("CrateItem", "previousPage");
                    nbtTags.put("Crate", crate);
                    items.put(48, Main.getInstance().itemManager.getItem(file, "Preview-Inventory.Items.Previous-Page", placeholders, nbtTags));
                    nbtTags.clear();
                }
                if (page + 1 < getPreviewMaxPage(crate)) {
                    nbtTags.put("CloudCrates", "true");
                    nbtTags.put("PreviewGUI", "true");
                    nbtTags.put("PageCrate", page.toString());
                    nbtTags.put("CrateItem", "nextPage");
                    nbtTags.put("Crate", crate);
                    items.put(50, Main.getInstance().itemManager.getItem(file, "Preview-Inventory.Items.Next-Page", placeholders, nbtTags));
                }
            }
            // The title gets only %crate%, so the page placeholders are dropped before it is
            // built.
            placeholders.clear();
            nbtTags.clear();
            placeholders.put("%crate%", crate);
            // If the crate is already cached this is the live map, and the put changes it
            // directly. Storing it back also keeps a new map.
            HashMap<Integer, Inventory> inv = getPreviewPagesMap(crate);
            // All crates share the Preview-Inventory title, with %crate% replaced by the crate's
            // config key.
            inv.put(page, createInventory(file, "Preview-Inventory", getTitle(file, "Preview-Inventory", placeholders), getPreviewSize(file, crate), items));
            previews.put(crate, inv);
            placeholders.clear();
        }

        /**
         * Gets amount of rewards a crate has
         *
         * @param: FileConfiguration, String (crate)
         * @return: Int
         **/

        public int getRewardsAmount (FileConfiguration file, String crate){
            try {
                // A missing Rewards section makes getConfigurationSection return null, and the
                // exception that follows gives 0 here.
                int size = file.getConfigurationSection("Crates." + crate + ".Rewards").getKeys(false).size();
                return size;
            } catch (Exception error) {
                error.printStackTrace();
                return 0;
            }
        }

        /**
         * Gets the size of a preview gui a crate has
         *
         * @param: FileConfiguration, String (crate)
         * @return: Int
         **/

        public int getPreviewSize (FileConfiguration file, String crate){
            try {
                // The size adds one row to what the rewards need, for example 5 rewards → 18, 20 →
                // 36, and 37 or more → 54. Pages hold at most 45 rewards, so 54 is enough for any
                // page.
                int size = file.getConfigurationSection("Crates." + crate + ".Rewards").getKeys(false).size();
                if (size <= 9) {
                    return 18;
                } else if (size > 9 && size <= 18) {
                    return 27;
                } else if (size > 18 && size <= 27) {
                    return 36;
                } else if (size > 27 && size <= 36) {
                    return 45;
                } else {
                    return 54;
                }
            } catch (Exception error) {
                // A missing Rewards section falls back to the largest chest size.
                error.printStackTrace();
                return 54;
            }
        }



        /**
         * opens a gui to the player
         *
         * @param: Player
         * @return: boolean
         **/

        public boolean openMainGUI (Player player){
            player.openInventory(getGUI(player, "Main"));
            // The player's state is recorded only after the inventory has been opened.
            PlayerData.getInstance().addPlayer(player, PlayerType.CRATE_SELECTOR);
            return true;
        }

        public boolean openSettingsGUI (Player player){
            player.openInventory(getGUI(player, "Settings"));
            PlayerData.getInstance().addPlayer(player, PlayerType.SETTINGS_INVENTORY);
            return true;
        }

        public boolean openPreviewGUI (Player player, String crate, Integer page){
            // The state is set to NONE before the switch and to CRATE_PREVIEW after it, so while
            // openInventory runs the player is recorded as NONE.
            PlayerData.getInstance().addPlayer(player, PlayerType.NONE);
            player.openInventory(getPreviewGUI(player, crate, page));
            PlayerData.getInstance().addPlayer(player, PlayerType.CRATE_PREVIEW);
            return true;
        }
        public Inventory getGUI(Player player, String gui){
            try {
                // Builds both menus lazily for a player with no cached entry, such as one who
                // joined after init.
                if (!inventories.containsKey(player)) {
                    createMainGUI(player);
                    createSettingsGUI(player);
                }
                Inventory inv = inventories.get(player).get(gui);
                // A key that is not cached returns null.
                if(inv == null){
                    return null;
                }
                // Only the main menu is refreshed. Its crate items get current key counts before
                // it is returned.
                if(gui.equalsIgnoreCase("main")) {
                    updateLore(player, inv, gui);
                }
                return inv;
            }catch(Exception error){
                error.printStackTrace();
                // After an exception the player's Main menu is returned instead, refreshed in the
                // same way.
                Inventory inv = inventories.get(player).get("Main");
                updateLore(player, inv, gui);
                return inv;
            }
        }
        public Inventory getPreviewGUI(Player player, String gui,  Integer page){
            try {
                // An unknown crate throws here and falls back to the player's Main menu without a
                // refresh. An unknown page of a known crate returns null.
                Inventory inventory = previews.get(gui).get(page);
                return inventory;
            }catch(Exception error){
                error.printStackTrace();
                return inventories.get(player).get("Main");
            }
        }

    }
