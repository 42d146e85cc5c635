package welsara;

class CommandSender2 {
    public static CommandSender2[] EMPTY_ARRAY;
    public static CommandSender2[] NO_SENDERS;
    public Object getId() { return null; }
    public String getIp() { return null; }
    public String getMessage() { return null; }
    public String getName() { return null; }
    public Object getSender() { return null; }
    public Object getSource() { return null; }
    public String getUUID() { return null; }
    public java.util.UUID getUniqueId() { return null; }
    public String getUuid() { return null; }
    public Object isConsole() { return null; }
    public boolean isOnline() { return false; }
    public Object isPlayer() { return null; }
    public Object sendMessage(String arg0) { return null; }
    public Object sendPluginMessage(String arg0, byte[] arg1) { return null; }
}
