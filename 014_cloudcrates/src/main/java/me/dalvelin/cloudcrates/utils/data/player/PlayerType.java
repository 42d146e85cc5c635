/*
 * Names the seven player states, from NONE through SETTINGS_INVENTORY.
 */
package me.dalvelin.cloudcrates.utils.data.player;

public enum PlayerType {
    NONE,
    CRATE_SELECTOR,
    CRATE_PREVIEW,
    SELECTING,
    SPINNING,
    REROLLING,
    SETTINGS_INVENTORY,

}
