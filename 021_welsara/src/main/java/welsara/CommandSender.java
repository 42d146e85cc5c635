package welsara;

class CommandSender {
    public java.util.UUID getUniqueId() { return null; }
    public Object isPlayer() { return null; }
}
