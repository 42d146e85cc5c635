/*
 * Copies crate definitions and player key counts from the CustomCrates plugin's config and
 * database into this plugin's config and data files. The constructor fetches the target files and,
 * only when CustomCrates is enabled, the source configs, then sets the enabled flag that convert
 * checks first. convert rebuilds each crate's display item with defaults for missing fields and
 * adds a fixed not-enough-keys item. It then copies each reward and moves key amounts from
 * Players.<player>.<crate> to Keys.<player>.<crate>. Both target files are saved at the end. Crate
 * paths are the same in both configs, so a same-named existing crate is overwritten key by key.
 */
package me.dalvelin.cloudcrates.utils.other;

import java.util.ArrayList;
import java.util.List;

import me.dalvelin.cloudcrates.Main;
import me.dalvelin.cloudcrates.utils.data.DataManager;
import me.dalvelin.customcrates.files.CratesFile;
import me.dalvelin.customcrates.files.DatabaseFile;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class CratesConverter {
    /**
     * The old configs stay null unless CustomCrates is enabled. The new configs are the plugin's
     * live configs and are modified in place.
     */
    FileConfiguration oldCrates, oldDB, newCrates, newDB;

    /**
     * Guards convert; while false, convert does nothing and the null old configs are never read.
     */
    boolean enabled = false;

    /**
     * The plugin's fileUtils must already be loaded, because the target configs are fetched before
     * the CustomCrates check.
     */
    public CratesConverter(Plugin main) {
        newCrates = Main.getInstance().fileUtils.getConfigFile();
        newDB = Main.getInstance().fileUtils.getDataFile();
        if (!main.getServer().getPluginManager().isPluginEnabled("CustomCrates")) {
            Main.getInstance().console.sendMessage("[Converter] CustomCrates was not found.");
        } else {
            oldCrates = CratesFile.getConfig();
            oldDB = DatabaseFile.getConfig();
            enabled = true;
            Main.getInstance().console.sendMessage("[Converter] CustomCrates was found.");
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void convert() {
        if (isEnabled()) {
            // Requires a Crates section in the old config, since getConfigurationSection returns
            // null when it is absent.
            for (String crate : oldCrates.getConfigurationSection("Crates").getKeys(false)) {
                String path = "Crates." + crate + ".";

                // getInt yields 0 for a missing Slot, so such a crate is written with slot 0.
                Integer setSlot = oldCrates.getInt(path + "Settings.Slot");
                String material = oldCrates.getString(path + "Display-Item.Material");
                // Defaults to 0 and is otherwise the first entry of the old Data list, e.g. [3, 5]
                // gives 3.
                Integer data = 0;

                String displayName = oldCrates.getString(path + "Display-Item.Name");
                List<String> lore = oldCrates.getStringList(path + "Display-Item.Lore");
                boolean enchanted = false;
                // Placeholder owner written whenever the old item has no Owner entry.
                String owner = "ExampleUser";
                if (oldCrates.contains(path + "Display-Item.Enchanted")) {
                    enchanted = oldCrates.getBoolean(path + "Display-Item.Enchanted");
                }
                if (oldCrates.contains(path + "Display-Item.Owner")) {
                    owner = oldCrates.getString(path + "Display-Item.Owner");

                }
                if (oldCrates.contains(path + "Display-Item.Data")) {
                    List<Integer> dList = new ArrayList<>(oldCrates.getIntegerList(path + "Display-Item.Data"));
                    if (!dList.isEmpty()) {
                        data = dList.get(0);
                    }
                }

                // Every converted crate gets type Horizontal, and the old Settings.Slot value
                // moves to Display-Item.Slot.
                newCrates.set(path + "Settings.Type", "Horizontal");
                newCrates.set(path + "Display-Item.Slot", setSlot);
                newCrates.set(path + "Display-Item.Material", material);
                newCrates.set(path + "Display-Item.Data", data);
                newCrates.set(path + "Display-Item.Owner", owner);
                newCrates.set(path + "Display-Item.Name", displayName);
                newCrates.set(path + "Display-Item.Lore", lore);
                newCrates.set(path + "Display-Item.Enchanted", enchanted);

                // The same not-enough-keys item is added to each crate. Its lore keeps %crate% as
                // a placeholder for later substitution.
                List<String> lores = new ArrayList<>();
                lores.add("&7&o\"You dont have enough &f&o%crate% keys, purchase");
                lores.add("&7&omore @ &f&oshop.example&7&o\"");
                newCrates.set(path + "Not-Enough-Keys-Item.Material", "BARRIER");
                newCrates.set(path + "Not-Enough-Keys-Item.Data", 0);
                newCrates.set(path + "Not-Enough-Keys-Item.Name", "&c&lNOT ENOUGH KEYS");
                newCrates.set(path + "Not-Enough-Keys-Item.Lore", lores);

                for (String rewards : oldCrates.getConfigurationSection(path + "Rewards").getKeys(false)) {
                    String rPath = path + "Rewards." + rewards + ".";

                    // A missing Chance reads as 0.0.
                    double chance = oldCrates.getDouble(rPath + "Chance");

                    Integer rData = 0;
                    String rMaterial;
                    // Old format may store the data value as "MATERIAL:DATA"
                    if (oldCrates.getString(rPath + "Display-Item.Material").contains(":")) {
                        // "WOOL:14" gives material WOOL and data 14, while "WOOL:" splits to just
                        // ["WOOL"] and keeps data 0. A non-numeric suffix makes Integer.valueOf
                        // throw, which aborts convert before either file is saved.
                        String[] srMaterial = oldCrates.getString(rPath + "Display-Item.Material").split(":");
                        if (srMaterial.length > 1) {
                            rMaterial = srMaterial[0];
                            rData = Integer.valueOf(srMaterial[1]);
                        } else {
                            rMaterial = srMaterial[0];
                        }
                    } else {
                        rMaterial = oldCrates.getString(rPath + "Display-Item.Material");
                    }
                    String rDisplayName = oldCrates.getString(rPath + "Display-Item.Name");
                    List<String> rLore = oldCrates.getStringList(rPath + "Display-Item.Lore");
                    boolean rEnchanted = false;
                    String rowner = "ExampleUser";
                    if (oldCrates.contains(rPath + "Display-Item.Enchanted")) {
                        rEnchanted = oldCrates.getBoolean(rPath + "Display-Item.Enchanted");
                    }
                    if (oldCrates.contains(rPath + "Display-Item.Owner")) {
                        rowner = oldCrates.getString(rPath + "Display-Item.Owner");

                    }

                    // The old reward's Commands list is written under the new reward's Rewards
                    // key.
                    List<String> cmdRewards = oldCrates.getStringList(rPath + "Commands");

                    newCrates.set(rPath + "Chance", chance);
                    newCrates.set(rPath + "Display-Item.Enchanted", rEnchanted);
                    newCrates.set(rPath + "Display-Item.Material", rMaterial);
                    newCrates.set(rPath + "Display-Item.Data", rData);
                    newCrates.set(rPath + "Display-Item.Owner", rowner);
                    newCrates.set(rPath + "Display-Item.Name", rDisplayName);
                    newCrates.set(rPath + "Display-Item.Lore", rLore);
                    newCrates.set(rPath + "Rewards", cmdRewards);
                }
            }

            // Requires a Players section in the old database. Each crate under a player is copied,
            // and a missing Amount reads as 0.
            for (String player : oldDB.getConfigurationSection("Players").getKeys(false)) {
                for (String crate : oldDB.getConfigurationSection("Players." + player).getKeys(false)) {
                    String path = "Players." + player + "." + crate + ".Amount";
                    Integer amount = oldDB.getInt(path);
                    newDB.set("Keys." + player + "." + crate + ".Amount", amount);
                }
            }
            // Saving happens only after every crate and player is processed. An exception earlier
            // leaves the in-memory configs changed but the files unsaved.
            DataManager.getInstance().saveConfig(newDB, Main.getInstance().fileUtils.getDFile());
            DataManager.getInstance().saveConfig(newCrates, Main.getInstance().fileUtils.getCFile());
        }
    }
}
