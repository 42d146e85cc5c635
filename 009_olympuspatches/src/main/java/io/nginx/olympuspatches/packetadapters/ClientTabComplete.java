/*
 * Cancels incoming tab-complete packets in three cases: when completions are switched off in the
 * extras config, when the typed text is a lone slash or contains a colon, or when it starts with
 * an entry from the command-blocker lists in the main config. Other packet types passed to the
 * adapter are ignored.
 */
package io.nginx.olympuspatches.packetadapters;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import io.nginx.olympuspatches.main.Core;

import org.bukkit.plugin.Plugin;

public class ClientTabComplete extends PacketAdapter {

    public Core core;
    public ClientTabComplete(final Plugin plugin, final Core core, final PacketType... types) {
        super(plugin, types);
        this.core = core;
    }

    @Override
    public void onPacketReceiving(final PacketEvent e) {
        final PacketType packetType = e.getPacketType();
        if (packetType.equals(PacketType.Play.Client.TAB_COMPLETE)) {

            if (this.core.extras.getConfig().getBoolean("disable-tab-completions")) {
                e.setCancelled(true);
            } else {
                final PacketContainer packetContainer = e.getPacket();
                // Reads the first String field of the packet and lowercases it; entries are
                // lowercased too, so the prefix matches below ignore case.
                final String message = packetContainer.getSpecificModifier(String.class).read(0).toLowerCase();

                // Returns at once, so text such as "/a:b" is cancelled before the blocker lists
                // are read.
                if (message.equals("/") || message.contains(":")) {
                    e.setCancelled(true);
                    return;
                }
                if (core.config.getConfig().getBoolean("command-blocker.enabled")) {
                    // Only non-ops are checked against this list. The match is by prefix, so an
                    // entry also catches any longer text that starts with it.
                    if (!e.getPlayer().isOp() && core.config.getConfig().getStringList("command-blocker.commands-op").stream().anyMatch(s -> message.startsWith(s.toLowerCase()))) {
                        e.setCancelled(true);
                    }

                    // Applies to ops as well. There is no early return, so both checks may set the
                    // same cancelled flag.
                    if (core.config.getConfig().getStringList("command-blocker.commands-blocked").stream().anyMatch(s -> message.startsWith(s.toLowerCase()))) {
                        e.setCancelled(true);
                    }

                }
            }
        }
    }
}
