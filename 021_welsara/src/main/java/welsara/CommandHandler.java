package welsara;

class CommandHandler {
    public Object handle(CommandSender arg0, String arg1, String[] arg2) { return null; }
}
