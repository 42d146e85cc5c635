// Stand-in for the Bukkit API's Messenger: the plug-in channels on which plug-ins send messages to players.
package org.bukkit.plugin.messaging;

import org.bukkit.plugin.Plugin;

public interface Messenger {
    boolean isOutgoingChannelRegistered(Plugin plugin, String channel);

    void registerOutgoingPluginChannel(Plugin plugin, String channel);
}
