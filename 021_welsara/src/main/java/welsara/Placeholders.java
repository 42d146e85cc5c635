package welsara;

class Placeholders {
    public static CharSequence apply(CharSequence arg0, CompletionContext arg1) { return null; }
    public static CharSequence apply(CharSequence arg0, Punishment arg1) { return null; }
    public static CharSequence applyContext(CharSequence arg0, CompletionContext arg1) { return null; }
    public static CharSequence applyEntry(CharSequence arg0, Punishment arg1) { return null; }
    public Object dispatch(LitePlugin arg0, Punishment arg1) { return null; }
    public Object getOfflinePlayerByUuid(java.util.UUID arg0) { return null; }
    public org.bukkit.plugin.Plugin getPlugin(LitePlugin plugin) { return (org.bukkit.plugin.Plugin) plugin; }
    public Object getServerScope(CommandSender2 arg0, LitePlugin arg1) { return null; }
    public static CharSequence replace(CharSequence arg0, String arg1, Integer arg2) { return null; }
    public Object services() { return null; }
}
