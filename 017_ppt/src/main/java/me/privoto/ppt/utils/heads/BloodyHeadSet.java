package me.privoto.ppt.utils.heads;

import java.util.Arrays;
import java.util.List;

/**
 * Nine Base64 texture values for the PIN keypad heads, one per digit in order. The set's own art is missing: these
 * are placeholder textures.
 */
public class BloodyHeadSet implements HeadSetManager {
    List<String> heads = Arrays.asList(
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvcGxhY2Vob2xkZXItYmxvb2R5LTEifX19",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvcGxhY2Vob2xkZXItYmxvb2R5LTIifX19",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvcGxhY2Vob2xkZXItYmxvb2R5LTMifX19",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvcGxhY2Vob2xkZXItYmxvb2R5LTQifX19",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvcGxhY2Vob2xkZXItYmxvb2R5LTUifX19",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvcGxhY2Vob2xkZXItYmxvb2R5LTYifX19",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvcGxhY2Vob2xkZXItYmxvb2R5LTcifX19",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvcGxhY2Vob2xkZXItYmxvb2R5LTgifX19",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvcGxhY2Vob2xkZXItYmxvb2R5LTkifX19"
    );

    @Override
    public String getHead(int i) {
        return heads.get(i - 1);
    }
}
