package me.privoto.ppt.utils.heads;

/**
 * A set of nine keypad heads.
 */
public interface HeadSetManager {

    /**
     * The Base64 texture value of the head of a digit, 1 to 9.
     */
    String getHead(int i);
}
