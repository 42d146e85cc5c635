package me.privoto.ppt.shaded.paperlib;

/**
 * Tells whether the server is a Paper server.
 */
public class PaperLib {

    public static boolean isPaper() {
        try {
            Class.forName("com.destroystokyo.paper.PaperConfig");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
