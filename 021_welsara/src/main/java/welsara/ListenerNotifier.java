package welsara;

import java.util.Collection;
import java.util.Iterator;

import welsara.api.Entry;
import welsara.api.Events;

final class ListenerNotifier implements Runnable {
    protected final transient Collection listeners;
    protected final transient Entry entry;

    @Override
    public final void run() {
        final boolean enabled = FeatureFlags.isEnabled();
        final Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            final Events.Listener next = (Events.Listener)iterator.next();
            try {
                Dispatcher.bus.dispatch(next, this.entry);
                // Without the flag only the first listener is notified
                if (enabled) {
                    continue;
                }
            }
            catch (CastException ex) {
                throw passThrough(ex);
            }
            break;
        }
    }

    ListenerNotifier(final Collection listeners, final Entry entry) {
        this.listeners = listeners;
        this.entry = entry;
    }

    private static final CastException passThrough(final CastException ex) {
        return ex;
    }
}
