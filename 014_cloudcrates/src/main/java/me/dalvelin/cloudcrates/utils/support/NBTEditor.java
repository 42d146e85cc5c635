package me.dalvelin.cloudcrates.utils.support;

/**
 * The NBTEditor helper (reading and writing items' NBT tags), vendored under this plug-in's
 * package: getString, set and contains come from the helper.
 */
public class NBTEditor extends io.github.bananapuncher714.nbteditor.NBTEditor {
}
