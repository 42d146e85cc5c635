package welsara;

class EventDispatcher {
    public static CommandBase INSTANCE;
    public static final EventDispatcher instance = new EventDispatcher();
    public static Object cancel(Object arg0, net.md_5.bungee.api.event.ChatEvent arg1, Object arg2, Object arg3, boolean arg4, int arg5, Object arg6) { return null; }
    public net.md_5.bungee.api.plugin.Plugin pluginOf(LitePlugin plugin) { return (net.md_5.bungee.api.plugin.Plugin) plugin; }
    public net.md_5.bungee.api.config.ServerInfo resolve(net.md_5.bungee.api.connection.PendingConnection arg0) { return null; }
}
