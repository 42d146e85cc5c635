package welsara;

import java.net.InetSocketAddress;
import java.util.UUID;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;

/** A BungeeCord command sender (a player or the console) as the plug-in sees it. */
final class PlayerSession3 extends CommandSender2 {
    private final CommandSender sender;

    public PlayerSession3(BungeePluginMain plugin, CommandSender sender) {
        this.sender = sender;
    }

    @Override
    public Object getSender() { return this.sender; }

    @Override
    public String getName() { return this.sender.getName(); }

    @Override
    public boolean isPlayer() { return this.sender instanceof ProxiedPlayer; }

    @Override
    public boolean isOnline() { return !this.isPlayer() || ((ProxiedPlayer) this.sender).isConnected(); }

    @Override
    public UUID getUniqueId() { return this.isPlayer() ? ((ProxiedPlayer) this.sender).getUniqueId() : null; }

    @Override
    public String getIp() {
        if (!this.isPlayer()) {
            return null;
        }
        InetSocketAddress address = (InetSocketAddress) ((ProxiedPlayer) this.sender).getSocketAddress();
        return address.getAddress().getHostAddress();
    }

    @Override
    public Object sendMessage(String message) {
        this.sender.sendMessage(TextComponent.fromLegacyText(message));
        return null;
    }
}
