package welsara;

interface PluginInfo {
    default String getName() { return null; }
    default void onCommand(CommandSender2 arg0, String... arg1) {}
}
