// Stand-in for ShopGUIPlus' PriceModifierActionType: buying or selling.
package net.brcdev.shopgui.modifier;

public enum PriceModifierActionType {
    BUY,
    SELL,
    ;
}
