package me.dalvelin.cloudcrates.utils.info;

/**
 * Where a sound plays; the name is its key under "Sounds" in config.yml.
 */
public enum SoundAreas {
    MAIN_MENU("Main-Menu"),
    CRATE_SPIN("Crate-Spin"),
    OPEN_PREVIEW_GUI("Open-Preview-GUI"),
    NOT_ENOUGH_KEYS("Not-Enough-Keys"),
    BACK_TO_MAIN_MENU("Back-To-Main-Menu"),
    STARTING_CRATE("Starting-Crate");

    private final String name;

    SoundAreas(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
