package me.dalvelin.cloudcrates.utils.data.enums;

/**
 * Per-player settings, kept by name. ANIMATION set to true skips the crate animation.
 */
public enum SettingType {
    ANIMATION("Animation");

    private final String name;

    SettingType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
