package welsara;

abstract class Backend extends Module {
    public Backend(LitePlugin arg0) { super(arg0); }
    public int countPlayers() { return 0; }
    public int getDatabaseType() { return 0; }
    public CommandSender2[] getPlayers() { return null; }
    public CommandSender2[] getPlayers2() { return null; }
    public void refresh() {}
}
