/*
 * Runnable that hands one event entry to the listeners in a collection, each one through the
 * shared Dispatcher.INSTANCE, in the collection's iteration order.
 */
package welsara;

import java.util.Collection;

import welsara.api.Entry;
import welsara.api.Events;

final class ListenerNotifier2
implements
    Runnable {
    protected final transient Collection listeners;
    protected final transient Entry event;

    @Override
    public final void run() {
        boolean bl = FeatureFlags.enabled();
        for (Events.Listener listener : (Iterable<Events.Listener>)this.listeners) {
            try {
                Dispatcher.INSTANCE.dispatch(listener, this.event);
            }
            catch (CastException castException) {
                throw ListenerNotifier2.rethrow(castException);
            }
            // The flag is read once, before the loop. When it is false, only the first listener is
            // notified, because the loop stops after a single dispatch.
            if (!bl) break;
        }
    }

    ListenerNotifier2(Collection collection, Entry entry) {
        this.listeners = collection;
        this.event = entry;
    }

    private static final CastException rethrow(CastException castException) {
        return castException;
    }
}
