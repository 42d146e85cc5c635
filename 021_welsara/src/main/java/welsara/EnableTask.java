package welsara;

class EnableTask implements PluginEventHandler {
    protected final LitePlugin plugin;
    public EnableTask(LitePlugin plugin) { this.plugin = plugin; }
    public static EventDispatcher[] getDispatchers() { return null; }
}
