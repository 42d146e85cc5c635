package welsara;

class PunishmentRepository {
    public Object announce(Punishment arg0, boolean arg1, CommandSender2 arg2, Object arg3, CommandSender2 arg4) { return null; }
    public CommandSender2 findPlayer(String arg0) { return null; }
    public CompletionContext findRecord(String arg0, boolean arg1) { return null; }
    public String resolveName(String arg0) { return null; }
}
