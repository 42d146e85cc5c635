package welsara;

import welsara.api.Entry;
import welsara.api.Events;

/** Hands an event of the plug-in to a listener that another plug-in registered through the API. */
final class Dispatcher {
    public static final Dispatcher INSTANCE = new Dispatcher();
    public static final Dispatcher bus = INSTANCE;
    public static final Dispatcher instance = INSTANCE;

    /** The listeners that other plug-ins registered through the API. */
    public static final CopyOnWriteListenerRegistry listeners = new CopyOnWriteListenerRegistry();

    /** Tells every registered listener, off the server's thread, of a punishment just given. */
    public void dispatch(LitePlugin plugin, Punishment p) {
        Entry entry = new TimedEntry(p.id, String.valueOf(p.type), p.name, p.uuid, String.valueOf(p.ip), p.reason, p.operator,
                p.serverOrigin, p.serverScope, p.start, p.end, p.target, String.valueOf(p.scope), p.active, p.silent, p.ipBanned);
        plugin.runAsync(new ListenerNotifier(listeners.getListeners(), entry));
    }

    public void dispatch(Events.Listener listener, Entry entry) {
        listener.onPunishment(entry);
    }

    public void dispatch(Events.Listener listener, String channel, String message) {
        listener.onMessage(channel, message);
    }
}
