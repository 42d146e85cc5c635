package welsara;

class RemoteKickTask implements Runnable {
    public void run() {}
    public RemoteKickTask(PunishCommand arg0, String arg1, MessageBroker arg2, ObjectRef arg3) {}
}
