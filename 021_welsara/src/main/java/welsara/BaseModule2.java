package welsara;

abstract class BaseModule2 extends Module {
    public BaseModule2(LitePlugin arg0) { super(arg0); }
    /** Runs a command for its sender. */
    public Object dispatch(PluginInfo command, CommandSender2 sender, String[] args) {
        command.onCommand(sender, args);
        return null;
    }
    protected final java.util.Map<String, PluginInfo> commands = new java.util.LinkedHashMap<>();
    public java.util.Collection<PluginInfo> getCommands() { return commands.values(); }
    public Object execute(CommandSender2 sender, String name, String[] args) {
        PluginInfo command = commands.get(name);
        return command == null ? null : dispatch(command, sender, args);
    }
    public Object lookup(String name) { return commands.get(name); }
    public void registerCommands() {}
    /** Creates the plug-in's commands, each under its name, and registers them with the platform. */
    @Override
    public void setup() {
        for (Object command : ModuleLoader.create(this.owner, CommandBase.class)) {
            commands.put(((PluginInfo) command).getName(), (PluginInfo) command);
        }
        this.registerCommands();
    }
}
