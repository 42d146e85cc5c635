package welsara;

class MessageBroker extends Module {
    public MessageBroker(LitePlugin owner) { super(owner); }
    public static Object protocol;
    public Object register(RemoteKickTask arg0) { return null; }
}
