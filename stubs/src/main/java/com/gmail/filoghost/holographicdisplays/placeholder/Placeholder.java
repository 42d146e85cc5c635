// Stand-in for HolographicDisplays' internal Placeholder: a text such as {name} in hologram lines, refreshed every
// refreshRate seconds from its replacer.
package com.gmail.filoghost.holographicdisplays.placeholder;

import com.gmail.filoghost.holographicdisplays.api.placeholder.PlaceholderReplacer;

import org.bukkit.plugin.Plugin;

public class Placeholder {
    private final Plugin owner;
    private final String textPlaceholder;
    private final double refreshRate;
    private final PlaceholderReplacer replacer;

    public Placeholder(Plugin owner, String textPlaceholder, double refreshRate, PlaceholderReplacer replacer) {
        this.owner = owner;
        this.textPlaceholder = textPlaceholder;
        this.refreshRate = refreshRate;
        this.replacer = replacer;
    }

    public Plugin getOwner() {
        return owner;
    }

    public String getTextPlaceholder() {
        return textPlaceholder;
    }

    public double getRefreshRate() {
        return refreshRate;
    }

    public PlaceholderReplacer getReplacer() {
        return replacer;
    }
}
