package welsara;

class PlayerSource {
    public CommandSender2[] getPlayers(boolean arg0) { return null; }
}
