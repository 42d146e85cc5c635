package welsara;

import org.bukkit.event.Listener;

/** A Bukkit listener of the plug-in, registered by the Bukkit main class as PluginEventHandler is on BungeeCord. */
interface EventModule extends ClassNameMarker, Listener {
}
