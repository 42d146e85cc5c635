package org.tordera.announcements.util.chat;

/**
 * Pixel widths of the characters of the client's default chat font, grouped by width. Each character is followed
 * by a one-pixel gap that the callers add themselves; bold draws every character but the space one pixel wider.
 */
public enum DefaultFontInfo
{
    SPACE(3, " "),
    ONE(1, "!',.:;i|"),
    TWO(2, "`l"),
    THREE(3, "\"I[]t"),
    FOUR(4, "()*<>fk{}"),
    SIX(6, "@~"),
    DEFAULT(5, "");

    private final int length;
    private final String characters;

    DefaultFontInfo(int length, String characters)
    {
        this.length = length;
        this.characters = characters;
    }

    public int getLength()
    {
        return this.length;
    }

    public int getBoldLength()
    {
        return this == SPACE ? this.length : this.length + 1;
    }

    public static DefaultFontInfo getDefaultFontInfo(char c)
    {
        for (DefaultFontInfo info : values())
        {
            if (info.characters.indexOf(c) >= 0)
                return info;
        }
        return DEFAULT;
    }
}
