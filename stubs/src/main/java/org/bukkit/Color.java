// Stand-in for the Bukkit API's Color: an RGB colour (of firework effects).
package org.bukkit;

public final class Color {
    public static final Color BLUE = fromRGB(0x0000FF);
    public static final Color FUCHSIA = fromRGB(0xFF00FF);
    public static final Color GREEN = fromRGB(0x008000);
    public static final Color LIME = fromRGB(0x00FF00);
    public static final Color MAROON = fromRGB(0x800000);
    public static final Color ORANGE = fromRGB(0xFFA500);
    public static final Color PURPLE = fromRGB(0x800080);
    public static final Color RED = fromRGB(0xFF0000);
    public static final Color WHITE = fromRGB(0xFFFFFF);
    public static final Color YELLOW = fromRGB(0xFFFF00);

    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb;
    }

    public static Color fromRGB(int rgb) {
        return new Color(rgb & 0xFFFFFF);
    }

    public int asRGB() {
        return rgb;
    }
}
