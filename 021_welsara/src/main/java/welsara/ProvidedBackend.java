package welsara;

/** The players of a Bukkit server as the plug-in sees them, read through a cached list. */
abstract class ProvidedBackend extends Backend implements PlayerSource {
    public final LitePlugin plugin;

    public ProvidedBackend(LitePlugin plugin) {
        super(plugin);
        this.plugin = plugin;
    }

    public abstract int getPlayerCount();
    public abstract CommandSender2[] getPlayerInfos();
    public abstract void onReload();

    @Override
    public int countPlayers() { return this.getPlayerCount(); }

    @Override
    public CommandSender2[] getPlayers() { return this.getPlayerInfos(); }
}
