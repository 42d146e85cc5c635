package welsara;

import java.util.concurrent.Callable;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/** Reads the online players on the server's main thread. */
final class PlayerListTask implements Callable {
    @Override
    public Player[] call() {
        return Bukkit.getOnlinePlayers().toArray(new Player[0]);
    }
}
