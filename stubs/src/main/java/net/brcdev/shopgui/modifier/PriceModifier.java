// Stand-in for ShopGUIPlus' PriceModifier: a factor prices are multiplied by (1 leaves them).
package net.brcdev.shopgui.modifier;

public class PriceModifier {
    private double modifier = 1;

    public double getModifier() {
        return modifier;
    }

    public void setModifier(double modifier) {
        this.modifier = modifier;
    }
}
