package welsara;

class PlayerSession3 {
    public PlayerSession3(BungeePluginMain arg0, net.md_5.bungee.api.CommandSender arg1) {}
}
