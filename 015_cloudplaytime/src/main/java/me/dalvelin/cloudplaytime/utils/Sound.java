package me.dalvelin.cloudplaytime.utils;

/**
 * Sounds by the names the config uses, each with its names on the server versions that renamed
 * it; playSound() gives the one this server knows.
 */
public enum Sound {
    NOTE_PLING("NOTE_PLING", "BLOCK_NOTE_PLING", "BLOCK_NOTE_BLOCK_PLING");

    private final String[] names;

    Sound(String... names) {
        this.names = names;
    }

    public org.bukkit.Sound playSound() {
        for (String name : names) {
            try {
                return org.bukkit.Sound.valueOf(name);
            } catch (IllegalArgumentException e) {
                // not a sound of this server version
            }
        }
        return null;
    }
}
