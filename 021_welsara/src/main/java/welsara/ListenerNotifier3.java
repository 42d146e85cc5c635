/*
 * Runnable that hands one channel and message to the listeners of a collection through the shared
 * Dispatcher instance.
 */
package welsara;

import java.util.Collection;

import welsara.api.Events;

final class ListenerNotifier3 implements Runnable {
    protected final transient Collection listeners;
    protected final transient LitePlugin owner;
    protected final transient String channel;
    protected final transient String message;
    protected static transient String emptyText = "";

    ListenerNotifier3(Collection listeners, LitePlugin owner, String channel, String message) {
        this.listeners = listeners;
        this.owner = owner;
        this.channel = channel;
        this.message = message;
    }

    @Override
    public final void run() {
        // Read once before the loop. When true, only the first listener receives the message;
        // otherwise every listener does.
        boolean stopAfterFirst = Checker.check();
        // The raw collection is cast per element, so an element that is not a listener fails with
        // a ClassCastException when it is reached.
        for (Events.Listener listener : (Iterable<Events.Listener>) (Iterable) this.listeners) {
            Dispatcher.instance.dispatch(listener, this.channel, this.message);
            if (stopAfterFirst) {
                break;
            }
        }
    }
}
