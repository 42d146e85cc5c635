package welsara;

class TabSuggesterDefaults {
    public static int countLimit(CompletingCommand arg0, CommandBase arg1, String[] arg2, java.util.Collection arg3) { return BanListMessenger.countLimit(arg0, arg1, arg2, arg3); }
    public static Object sendEntries(CompletingCommand arg0, CompletionContext arg1, String[] arg2, java.util.List arg3, CommandBase arg4) { BanListMessenger.sendEntries(arg0, arg1, arg2, arg3, arg4); return null; }
    public static Object suggest(ExecuteCommand arg0, CompletionContext arg1, String[] arg2, java.util.List arg3, CommandBase arg4) { BanListMessenger.sendEntries(arg0, arg1, arg2, arg3, arg4); return null; }
    public static int suggestCount(ExecuteCommand arg0, CommandBase arg1, String[] arg2, java.util.Collection arg3) { return BanListMessenger.countLimit(arg0, arg1, arg2, arg3); }
}
