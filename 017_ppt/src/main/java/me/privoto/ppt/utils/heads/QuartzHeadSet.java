package me.privoto.ppt.utils.heads;

import java.util.Arrays;
import java.util.List;

/**
 * Nine Base64 texture values for the PIN keypad heads, one per digit in order. The set's own art is missing: these
 * are placeholder textures.
 */
public class QuartzHeadSet implements HeadSetManager {
    List<String> heads = Arrays.asList(
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvcGxhY2Vob2xkZXItcXVhcnR6LTEifX19",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvcGxhY2Vob2xkZXItcXVhcnR6LTIifX19",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvcGxhY2Vob2xkZXItcXVhcnR6LTMifX19",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvcGxhY2Vob2xkZXItcXVhcnR6LTQifX19",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvcGxhY2Vob2xkZXItcXVhcnR6LTUifX19",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvcGxhY2Vob2xkZXItcXVhcnR6LTYifX19",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvcGxhY2Vob2xkZXItcXVhcnR6LTcifX19",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvcGxhY2Vob2xkZXItcXVhcnR6LTgifX19",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvcGxhY2Vob2xkZXItcXVhcnR6LTkifX19"
    );

    @Override
    public String getHead(int i) {
        return heads.get(i - 1);
    }
}
