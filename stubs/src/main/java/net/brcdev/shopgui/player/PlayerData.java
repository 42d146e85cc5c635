// Stand-in for ShopGUIPlus' PlayerData: a player's price modifiers, of every price and of single items.
package net.brcdev.shopgui.player;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.brcdev.shopgui.modifier.PriceModifier;
import net.brcdev.shopgui.modifier.PriceModifierActionType;
import net.brcdev.shopgui.shop.ShopItem;

public class PlayerData {
    private final PriceModifiers modifiers = new PriceModifiers();

    public PriceModifiers getPriceModifiers() {
        return modifiers;
    }

    /** The modifiers of every price (global) and of single items. */
    public static class PriceModifiers {
        private final Map<PriceModifierActionType, PriceModifier> global = new EnumMap<>(PriceModifierActionType.class);
        private final Map<String, PriceModifier> items = new HashMap<>();

        public Map<PriceModifierActionType, Double> getGlobalModifier() {
            Map<PriceModifierActionType, Double> values = new EnumMap<>(PriceModifierActionType.class);
            for (PriceModifierActionType type : PriceModifierActionType.values()) {
                values.put(type, global(type).getModifier());
            }
            return values;
        }

        public void setGlobalModifier(PriceModifierActionType type, double modifier) {
            global(type).setModifier(modifier);
        }

        public PriceModifier global(PriceModifierActionType type) {
            return global.computeIfAbsent(type, key -> new PriceModifier());
        }

        public PriceModifier item(ShopItem item, PriceModifierActionType type) {
            return items.computeIfAbsent(item.getItem().getType() + " " + type, key -> new PriceModifier());
        }
    }
}
