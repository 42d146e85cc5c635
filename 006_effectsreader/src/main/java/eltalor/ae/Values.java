package eltalor.ae;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * The settings of config.yml that the effects read, loaded at start.
 */
public class Values {
    public static List<String> trenchWhitelist = new ArrayList<>();
    public static List<String> trenchBlacklist = new ArrayList<>();
    public static boolean m_trenchUseAllDurab;
    public static boolean m_autoAddTrenchedItems;
    public static boolean m_legacyPotions;
    public static boolean m_stealMoneyMessage;

    public static void load(FileConfiguration config) {
        trenchWhitelist = config.getStringList("settings.trench.whitelist");
        trenchBlacklist = config.getStringList("settings.trench.blacklist");
        m_trenchUseAllDurab = config.getBoolean("settings.trench.use-all-durability");
        m_autoAddTrenchedItems = config.getBoolean("settings.trench.auto-add-items");
        m_legacyPotions = config.getBoolean("settings.legacy-potions");
        m_stealMoneyMessage = config.getBoolean("settings.steal-money.send-message");
    }
}
