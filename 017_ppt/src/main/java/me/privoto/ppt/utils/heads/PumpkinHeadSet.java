package me.privoto.ppt.utils.heads;

import java.util.Arrays;
import java.util.List;

/**
 * Nine Base64 texture values for the PIN keypad heads, one per digit in order. The set's own art is missing: these
 * are placeholder textures.
 */
public class PumpkinHeadSet implements HeadSetManager {
    List<String> heads = Arrays.asList(
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvcGxhY2Vob2xkZXItcHVtcGtpbi0xIn19fQ==",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvcGxhY2Vob2xkZXItcHVtcGtpbi0yIn19fQ==",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvcGxhY2Vob2xkZXItcHVtcGtpbi0zIn19fQ==",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvcGxhY2Vob2xkZXItcHVtcGtpbi00In19fQ==",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvcGxhY2Vob2xkZXItcHVtcGtpbi01In19fQ==",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvcGxhY2Vob2xkZXItcHVtcGtpbi02In19fQ==",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvcGxhY2Vob2xkZXItcHVtcGtpbi03In19fQ==",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvcGxhY2Vob2xkZXItcHVtcGtpbi04In19fQ==",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvcGxhY2Vob2xkZXItcHVtcGtpbi05In19fQ=="
    );

    @Override
    public String getHead(int i) {
        return heads.get(i - 1);
    }
}
