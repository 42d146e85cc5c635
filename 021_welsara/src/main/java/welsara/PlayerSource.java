package welsara;

/** Reads the online players, fresh or from the last snapshot. */
interface PlayerSource {
    org.bukkit.entity.Player[] getPlayers(boolean cached);
}
