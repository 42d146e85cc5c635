/*
 * Supplies the server's online players as an array. On the primary thread it reads them directly;
 * from other threads it hands a task to BukkitCompat.instance.callSync and waits for the result. A
 * static initializer looks up a Bukkit method by reflection and keeps it only when it returns an
 * array, so getOnlinePlayers uses either that method or Bukkit.getOnlinePlayers. Off the primary
 * thread, getPlayers(true) reuses a per-thread snapshot that is under 60 milliseconds old.
 */
package welsara;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

final class OnlinePlayerCache extends ProvidedBackend {

    private static transient final Player[] EMPTY_PLAYERS = new Player[0];
    /**
     * Each thread keeps its own timestamp and weak reference to its last fetched array, so threads
     * never overwrite each other's cache.
     */
    private final transient ThreadLocal<PlayerSnapshot> snapshotHolder = new WeakCacheLocal(this);
    private static transient Method onlinePlayersMethod;
    private static final boolean onlinePlayersMethodFound;
    /**
     * One task object serves every synchronous fetch; this block runs before the reflective lookup
     * below.
     */
    private static final transient Callable playersSupplier;

    static {
        playersSupplier = new PlayerListTask();
    }

    static {
        try {
            // Any failure is wrapped unchecked, so the class fails to load instead of leaving the
            // method fields half set.
            onlinePlayersMethod = Bukkit.class.getMethod(unscramble(""));
            // Only the legacy method that returns an array is kept
            if (onlinePlayersMethod.getReturnType().isAssignableFrom(Collection.class)) {
                onlinePlayersMethod = null;
            }
            onlinePlayersMethodFound = onlinePlayersMethod != null;
        } catch (final Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }

    public OnlinePlayerCache(LitePlugin plugin) {
        super(plugin);
    }

    @Override
    public final void onReload() {}

    public static final Player[] getOnlinePlayers() {
        try {
            Collection players;
            if (onlinePlayersMethodFound) {
                return (Player[])onlinePlayersMethod.invoke(null);
            }
            else {
                players = Bukkit.getOnlinePlayers();
                // The shared empty array avoids an allocation; otherwise toArray, given a
                // zero-length array, builds a new array of the right size.
                if (players.isEmpty()) {
                    return OnlinePlayerCache.EMPTY_PLAYERS;
                }
            }
            return (Player[])players.toArray(OnlinePlayerCache.EMPTY_PLAYERS);
        }
        catch (final Throwable t2) {
            throw rethrow(t2);
        }
    }

    public final Player[] getPlayers(final boolean b) {
        try {
            if (BukkitCompat.instance.isPrimaryThread2()) {
                return OnlinePlayerCache.getOnlinePlayers();
            }
            // Example: a snapshot stamped at 1000 is reused at 1059 but refetched at 1060. A clock
            // that went backwards, or a weak reference already cleared, also forces a refetch.
            if (b) {
                final PlayerSnapshot i = this.snapshotHolder.get();
                final long currentTimeMillis = System.currentTimeMillis();
                final long timestamp = PlayerSnapshot.getTimestamp(i);
                if (currentTimeMillis >= timestamp && currentTimeMillis - timestamp < 60L) {
                    final Player[] array = (Player[])PlayerSnapshot.getPlayersRef(i).get();
                    if (array != null) {
                        return array;
                    }
                }
                // Passing false sends this off-thread call down the synchronous path below, so the
                // fresh array comes from the primary thread.
                final Player[] players = this.getPlayers(false);
                PlayerSnapshot.getPlayersRef(i).clear();
                PlayerSnapshot.setPlayersRef(i, new WeakReference(players));
                PlayerSnapshot.setTimestamp(i, currentTimeMillis);
                return players;
            }
        }
        catch (final Throwable t) {
            throw rethrow(t);
        }
        try {
            // Blocks until the primary thread runs the task; a cancelled task is reported and
            // becomes an empty array.
            return (Player[])BukkitCompat.instance.callSync(OnlinePlayerCache.playersSupplier).get();
        }
        catch (final CancellationException handleCancellation) {
            return this.handleCancellation(handleCancellation);
        }
        catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public final int getPlayerCount() {
        final Player[] players = this.getPlayers(true);
        return players.length;
    }

    @Override
    public final CommandSender2[] getPlayerInfos() {
        final Player[] players = this.getPlayers(true);
        final int length = players.length;
        if (length == 0) {
            return CommandSender2.EMPTY_ARRAY;
        }
        final CommandSender2[] array = new CommandSender2[length];
        for (int i = 0; i < length; ++i) {
            // Each slot holds what findPluginOrNull returns for the player at the same index,
            // keeping player order.
            array[i] = plugin.findPluginOrNull(players[i]);
        }
        return array;
    }

    @Override
    public final void refresh() {
        plugin.registerHook(this);
    }

    private final Player[] handleCancellation(final CancellationException ex) {
        ((DatabaseService) plugin.getModule(DatabaseService.class)).handleException(ex, 0);
        return OnlinePlayerCache.EMPTY_PLAYERS;
    }

    // Restores a scrambled literal
    private static String unscramble(final String value) {
        final char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 49;
                    break;
                case 1:
                    key = 36;
                    break;
                case 2:
                    key = 45;
                    break;
                case 3:
                    key = 28;
                    break;
                case 4:
                    key = 42;
                    break;
                case 5:
                    key = 82;
                    break;
                default:
                    key = 15;
                    break;
            }
            // Each character is XORed with 92 combined with a key that cycles every seven
            // positions; XOR undoes itself, so one routine both scrambles and restores.
            chars[i] = (char) (chars[i] ^ (92 ^ key));
        }
        return new String(chars);
    }

    // Rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable escapes unchanged. The return type
        // lets callers write throw rethrow(t) so the compiler sees the path end.
        throw (T) thrown;
    }

    protected static transient String textFirst = "";
    protected static transient String textSecond = "";
    protected static transient String textThird = "";
}
