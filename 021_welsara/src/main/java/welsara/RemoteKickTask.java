package welsara;

class RemoteKickTask {
    public RemoteKickTask(PunishCommand arg0, String arg1, MessageBroker arg2, ObjectRef arg3) {}
}
