// Stand-in for HolographicDisplays' hologram: its lines (printed as they are added) above a location.
package com.gmail.filoghost.holographicdisplays.object;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.line.HologramLine;
import com.gmail.filoghost.holographicdisplays.api.line.ItemLine;
import com.gmail.filoghost.holographicdisplays.api.line.TextLine;
import com.gmail.filoghost.holographicdisplays.placeholder.PlaceholdersRegister;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class CraftHologram implements Hologram {
    private final Plugin owner;
    private final Location location;
    private final List<CraftHologram> all;
    private final List<HologramLine> lines = new CopyOnWriteArrayList<>();
    private boolean deleted;

    public CraftHologram(Plugin owner, Location location, List<CraftHologram> all) {
        this.owner = owner;
        this.location = location.clone();
        this.all = all;
    }

    @Override
    public ItemLine appendItemLine(ItemStack itemStack) {
        CraftItemLine line = new CraftItemLine(itemStack);
        lines.add(line);
        print(line);
        return line;
    }

    @Override
    public TextLine appendTextLine(String text) {
        CraftTextLine line = new CraftTextLine(text);
        lines.add(line);
        print(line);
        return line;
    }

    @Override
    public void delete() {
        deleted = true;
        all.remove(this);
    }

    @Override
    public HologramLine getLine(int index) {
        return lines.get(index);
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    public Plugin getOwner() {
        return owner;
    }

    @Override
    public boolean isDeleted() {
        return deleted;
    }

    @Override
    public int size() {
        return lines.size();
    }

    private void print(Object line) {
        System.out.println("[hologram at " + location.getWorld().getName() + " " + location.getX() + " "
                + location.getY() + " " + location.getZ() + ", line " + lines.size() + "] " + line);
    }

    /** A line of text; what players see has the placeholders replaced. */
    public final class CraftTextLine implements TextLine {
        private String text;

        CraftTextLine(String text) {
            this.text = text;
        }

        @Override
        public Hologram getParent() {
            return CraftHologram.this;
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        public void setText(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text == null ? "" : PlaceholdersRegister.replace(text);
        }
    }

    /** A floating item. */
    public final class CraftItemLine implements ItemLine {
        private ItemStack item;

        CraftItemLine(ItemStack item) {
            this.item = item;
        }

        @Override
        public Hologram getParent() {
            return CraftHologram.this;
        }

        @Override
        public ItemStack getItemStack() {
            return item;
        }

        @Override
        public void setItemStack(ItemStack itemStack) {
            item = itemStack;
        }

        @Override
        public String toString() {
            return "[item " + item + "]";
        }
    }
}
