package welsara;

class ProvidedBackend {
    public LitePlugin plugin;
    public ProvidedBackend(LitePlugin arg0) {}
    public int getPlayerCount() { return 0; }
    public CommandSender2[] getPlayerInfos() { return null; }
    public void onReload() {}
    public void refresh() {}
}
