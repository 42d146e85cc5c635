// Stand-in for ShopGUIPlus' Shop: its items, each with a sell price.
package net.brcdev.shopgui.shop;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;

public class Shop {
    private final String id;
    private final List<ShopItem> items = new ArrayList<>();

    public Shop(String id, Map<String, Double> sellPrices) {
        this.id = id;
        sellPrices.forEach((material, price) -> items.add(new ShopItem(this, Material.valueOf(material), price)));
    }

    public List<ShopItem> getShopItems() {
        return items;
    }
}
