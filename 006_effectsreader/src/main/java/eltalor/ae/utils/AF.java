package eltalor.ae.utils;

import eltalor.ae.Core;
import eltalor.ae.handlers.commands.MCI;

/**
 * Texts of config.yml, with their & colour codes.
 */
public class AF {
    public static String getString(String path, String def) {
        return MCI.color(Core.getInstance().getConfig().getString(path, def));
    }
}
