package welsara;

/** Someone who sends a command or is told something: a player or the console, on either platform. */
class CommandSender2 extends NamedEntry {
    public static final CommandSender2[] EMPTY_ARRAY = new CommandSender2[0];
    public static final CommandSender2[] NO_SENDERS = EMPTY_ARRAY;
    public java.util.UUID getId() { return getUniqueId(); }
    public String getIp() { return null; }
    public String getMessage() { return null; }
    public String getName() { return null; }
    public Object getSender() { return null; }
    public Object getSource() { return null; }
    public String getUUID() { return String.valueOf(getUniqueId()); }
    public java.util.UUID getUniqueId() { return null; }
    public String getUuid() { return null; }
    public boolean isConsole() { return !isPlayer(); }
    public boolean isOnline() { return false; }
    public boolean isPlayer() { return false; }
    public Object sendMessage(String arg0) { return null; }
    public Object sendPluginMessage(String arg0, byte[] arg1) { return null; }
}
