package welsara;

class BaseModule2 extends Module {
    public BaseModule2(LitePlugin arg0) { super(arg0); }
    public Object dispatch(PluginInfo arg0, CommandSender2 arg1, String[] arg2) { return null; }
    public Object lookup(String arg0) { return null; }
    public void registerCommands() {}
    public void setup() {}
}
