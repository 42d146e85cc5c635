package welsara;

import java.util.Set;

final class CollectionClearTask implements Runnable {
    protected final transient LoginHistory history;
    protected static transient String emptyString = "";
    protected static transient String emptyString0 = "";

    @Override
    public final void run() {
        final Set entries = this.history.entries;
        final int[] ids = ServerSettings.ids();
        boolean empty;
        try {
            empty = entries.isEmpty();
            if (ids == null) {
                empty = !empty;
            }
        }
        catch (CastException ex) {
            throw passThrough(ex);
        }
        try {
            if (empty) {
                entries.clear();
            }
        }
        catch (CastException ex2) {
            throw passThrough(ex2);
        }
    }

    CollectionClearTask(final LoginHistory history) {
        this.history = history;
    }

    private static final CastException passThrough(final CastException ex) {
        return ex;
    }
}
