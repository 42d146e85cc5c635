package welsara;

class BaseModule2 extends Module {
    public BaseModule2(LitePlugin arg0) { super(arg0); }
    public Object dispatch(PluginInfo arg0, CommandSender2 arg1, String[] arg2) { return null; }
    protected final java.util.Map<String, PluginInfo> commands = new java.util.LinkedHashMap<>();
    public java.util.Collection<PluginInfo> getCommands() { return commands.values(); }
    public Object execute(CommandSender2 sender, String name, String[] args) {
        PluginInfo command = commands.get(name);
        return command == null ? null : dispatch(command, sender, args);
    }
    public Object lookup(String arg0) { return null; }
    public void registerCommands() {}
    public void setup() {}
}
