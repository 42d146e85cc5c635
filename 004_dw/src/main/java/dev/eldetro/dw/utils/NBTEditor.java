package dev.eldetro.dw.utils;

/** The NBT helper that the plug-in ships under its own package (the stand-in server's NBTEditor). */
public class NBTEditor extends io.github.bananapuncher714.nbteditor.NBTEditor {
}
