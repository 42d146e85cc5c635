package welsara;

class MessageBroker extends Module {
    public MessageBroker(LitePlugin owner) { super(owner); }
    public static final Protocol protocol = new Protocol();
    public Object sendMessage(String player, Object text, boolean arg2) {
        CommandSender2 target = owner.findPluginOrNull(player);
        if (target != null) target.sendMessage(String.valueOf(text));
        return null;
    }

    /** The format of the messages sent between the servers. */
    static final class Protocol {
        public char separator() { return (char) 0; }
    }
    public Object register(RemoteKickTask arg0) { return null; }
}
