package welsara;

import java.util.UUID;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/** A Bukkit command sender (a player or the console) as the plug-in sees it. */
final class BukkitSession extends CommandSender2 {
    private final CommandSender sender;

    public BukkitSession(CommandSender sender) {
        this.sender = sender;
    }

    @Override
    public Object getSender() { return this.sender; }

    @Override
    public String getName() { return this.sender.getName(); }

    @Override
    public boolean isPlayer() { return this.sender instanceof Player; }

    @Override
    public boolean isOnline() { return !this.isPlayer() || ((Player) this.sender).isOnline(); }

    @Override
    public UUID getUniqueId() { return this.isPlayer() ? ((Player) this.sender).getUniqueId() : null; }

    @Override
    public String getIp() {
        return this.isPlayer() ? ((Player) this.sender).getAddress().getAddress().getHostAddress() : null;
    }

    @Override
    public Object sendMessage(String message) {
        this.sender.sendMessage(message);
        return null;
    }
}
