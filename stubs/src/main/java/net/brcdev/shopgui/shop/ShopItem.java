// Stand-in for ShopGUIPlus' ShopItem: an item of a shop and its sell price, times the player's modifiers.
package net.brcdev.shopgui.shop;

import net.brcdev.shopgui.ShopGuiPlusApi;
import net.brcdev.shopgui.modifier.PriceModifierActionType;
import net.brcdev.shopgui.player.PlayerData;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ShopItem {
    private final Shop shop;
    private final Material material;
    private final double sellPrice;

    public ShopItem(Shop shop, Material material, double sellPrice) {
        this.shop = shop;
        this.material = material;
        this.sellPrice = sellPrice;
    }

    public ItemStack getItem() {
        return new ItemStack(material);
    }

    /** The price of that many, before any modifier. */
    public double getSellPriceForAmount(int amount) {
        return sellPrice * amount;
    }

    public double getSellPriceForAmount(Player player, int amount) {
        return getSellPriceForAmount(player, ShopGuiPlusApi.getPlugin().getPlayerManager().getPlayerData(player), amount);
    }

    public double getSellPriceForAmount(Player player, PlayerData data, int amount) {
        return getSellPriceForAmount(amount) * data.getPriceModifiers().global(PriceModifierActionType.SELL).getModifier()
                * data.getPriceModifiers().item(this, PriceModifierActionType.SELL).getModifier();
    }
}
