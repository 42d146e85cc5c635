package welsara.api;

/** Where other plug-ins register to hear of new punishments and of messages between servers. */
public abstract class Events {
    public interface Listener {
        void onPunishment(Entry entry);

        void onMessage(String channel, String message);
    }

    public abstract void register(Listener listener);

    public abstract void unregister(Listener listener);
}
