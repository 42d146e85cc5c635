// Stand-in for the Bukkit API's Event.
package org.bukkit.event;

public abstract class Event {
    private final boolean async;

    public Event() {
        this(false);
    }

    public Event(boolean isAsync) {
        this.async = isAsync;
    }

    public abstract HandlerList getHandlers();

    public String getEventName() {
        return getClass().getSimpleName();
    }

    public final boolean isAsynchronous() {
        return async;
    }

    /** Whether something an event is about happens. */
    public enum Result {
        DENY,
        DEFAULT,
        ALLOW,
        ;
    }
}
