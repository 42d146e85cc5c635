package welsara;

import welsara.api.Entry;
import welsara.api.Events;

/** Hands an event of the plug-in to a listener that another plug-in registered through the API. */
final class Dispatcher {
    public static final Dispatcher INSTANCE = new Dispatcher();
    public static final Dispatcher bus = INSTANCE;
    public static final Dispatcher instance = INSTANCE;

    public void dispatch(Events.Listener listener, Entry entry) {
        listener.onPunishment(entry);
    }

    public void dispatch(Events.Listener listener, String channel, String message) {
        listener.onMessage(channel, message);
    }
}
