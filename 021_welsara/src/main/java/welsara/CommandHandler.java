package welsara;

class CommandHandler {
    public Object handle(CommandSender2 arg0, String arg1, String[] arg2) { return null; }
}
