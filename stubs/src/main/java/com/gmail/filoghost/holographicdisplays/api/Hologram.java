// Stand-in for HolographicDisplays' Hologram: lines above a location.
package com.gmail.filoghost.holographicdisplays.api;

import com.gmail.filoghost.holographicdisplays.api.line.HologramLine;
import com.gmail.filoghost.holographicdisplays.api.line.ItemLine;
import com.gmail.filoghost.holographicdisplays.api.line.TextLine;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public interface Hologram {
    ItemLine appendItemLine(ItemStack itemStack);

    TextLine appendTextLine(String text);

    void delete();

    HologramLine getLine(int index);

    Location getLocation();

    boolean isDeleted();

    int size();
}
