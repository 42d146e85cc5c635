/*
 * Combines ClassNameMarker with the BungeeCord Listener type, and its constant is initialized by
 * calling beginCheck.
 */
package welsara;

import net.md_5.bungee.api.plugin.Listener;

@KeepName(value = 1)
interface PluginEventHandler extends ClassNameMarker, Listener {
    static final boolean beginFlag = beginCheck();
    static boolean beginCheck() {
        return true;
    }
}
