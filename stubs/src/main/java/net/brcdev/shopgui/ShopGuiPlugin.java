// Stand-in for the ShopGUIPlus plug-in: shops read from plugins/ShopGUIPlus/shops.yml (shop, material, sell price; a
// farming shop is written on the first start, as if installed), players' price modifiers, and an economy that pays
// through Vault's.
package net.brcdev.shopgui;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.brcdev.shopgui.database.Callback;
import net.brcdev.shopgui.player.PlayerData;
import net.brcdev.shopgui.provider.economy.EconomyProvider;
import net.brcdev.shopgui.shop.Shop;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ShopGuiPlugin extends JavaPlugin {
    private static final String FARMING = "farming:\n  WHEAT: 2.0\n  SEEDS: 0.5\n  CARROT_ITEM: 2.0\n  POTATO_ITEM: 2.0\n"
            + "  MELON: 1.0\n  PUMPKIN: 4.0\n  SUGAR_CANE: 3.0\n  CACTUS: 2.0\n  NETHER_STALK: 3.0\n  COCOA: 2.0\n";
    private final ShopManager shopManager = new ShopManager();
    private final PlayerManager playerManager = new PlayerManager();
    private final EconomyManager economyManager = new EconomyManager();

    public EconomyManager getEconomyManager() {
        return economyManager;
    }

    public PlayerManager getPlayerManager() {
        return playerManager;
    }

    public ShopManager getShopManager() {
        return shopManager;
    }

    @Override
    public void onEnable() {
        shopManager.loadShops();
    }

    /** The shops by id. */
    public class ShopManager {
        public final Map<String, Shop> shops = new LinkedHashMap<>();

        public void loadShops() {
            File file = new File(getDataFolder(), "shops.yml");
            try {
                if (!file.exists()) {
                    getDataFolder().mkdirs();
                    Files.writeString(file.toPath(), FARMING);
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot write " + file, e);
            }
            YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
            shops.clear();
            for (String id : config.getKeys(false)) {
                ConfigurationSection prices = config.getConfigurationSection(id);
                Map<String, Double> sell = new LinkedHashMap<>();
                prices.getKeys(false).forEach(material -> sell.put(material, prices.getDouble(material)));
                shops.put(id, new Shop(id, sell));
            }
        }
    }

    /** The players' data, made when first asked for. */
    public static class PlayerManager {
        private final Map<UUID, PlayerData> data = new LinkedHashMap<>();

        public PlayerData getPlayerData(Player player) {
            return data.computeIfAbsent(player.getUniqueId(), id -> new PlayerData());
        }

        public void loadData(Player player, Callback callback) {
            callback.onSuccess(getPlayerData(player));
        }
    }

    /** The economy that shops pay through. */
    public static class EconomyManager {
        private final EconomyProvider provider = new EconomyProvider();

        public EconomyProvider getDefaultEconomyProvider() {
            return provider;
        }
    }
}
