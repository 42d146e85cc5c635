// Stand-in for HolographicDisplays' internal PlaceholdersRegister: the placeholders text lines show, by their text.
package com.gmail.filoghost.holographicdisplays.placeholder;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlaceholdersRegister {
    private static final Map<String, Placeholder> PLACEHOLDERS = new ConcurrentHashMap<>();

    /** False when the text is taken already. */
    public static boolean register(Placeholder placeholder) {
        return PLACEHOLDERS.putIfAbsent(placeholder.getTextPlaceholder(), placeholder) == null;
    }

    public static Collection<Placeholder> getPlaceholders() {
        return PLACEHOLDERS.values();
    }

    /** The text with each registered placeholder replaced by its replacer's current text. */
    public static String replace(String text) {
        for (Placeholder placeholder : PLACEHOLDERS.values()) {
            if (text.contains(placeholder.getTextPlaceholder())) {
                text = text.replace(placeholder.getTextPlaceholder(), String.valueOf(placeholder.getReplacer().update()));
            }
        }
        return text;
    }
}
