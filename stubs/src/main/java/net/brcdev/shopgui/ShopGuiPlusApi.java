// Stand-in for ShopGUIPlus' static API: its plug-in, its shops and the players' price modifiers.
package net.brcdev.shopgui;

import net.brcdev.shopgui.modifier.PriceModifier;
import net.brcdev.shopgui.modifier.PriceModifierActionType;
import net.brcdev.shopgui.shop.Shop;
import net.brcdev.shopgui.shop.ShopItem;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class ShopGuiPlusApi {
    private ShopGuiPlusApi() {
    }

    public static ShopGuiPlugin getPlugin() {
        return (ShopGuiPlugin) Bukkit.getPluginManager().getPlugin("ShopGUIPlus");
    }

    /** The player's modifier of every price. */
    public static PriceModifier getPriceModifier(Player player, PriceModifierActionType type) {
        return getPlugin().getPlayerManager().getPlayerData(player).getPriceModifiers().global(type);
    }

    /** The player's modifier of one item's price. */
    public static PriceModifier getPriceModifier(Player player, ShopItem item, PriceModifierActionType type) {
        return getPlugin().getPlayerManager().getPlayerData(player).getPriceModifiers().item(item, type);
    }

    public static Shop getShop(String id) {
        return getPlugin().getShopManager().shops.get(id);
    }
}
