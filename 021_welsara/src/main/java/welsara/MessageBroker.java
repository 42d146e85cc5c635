package welsara;

class MessageBroker {
    public static Object protocol;
    public Object register(RemoteKickTask arg0) { return null; }
}
