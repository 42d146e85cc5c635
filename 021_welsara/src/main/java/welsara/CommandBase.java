package welsara;

class CommandBase<T> implements TemplatedCommand, PluginInfo {
    public static StringDecoder decoder = new StringDecoder((ConstructorMarker) null);
    public static CommandBase messenger;
    public static StringDecoder output = decoder;
    public static CommandSupport support;
    private final String name;
    private final LitePlugin owner;
    public CommandBase(String arg0, LitePlugin arg1) { this.name = arg0; this.owner = arg1; }
    public String getName() { return name; }
    public LitePlugin getServices() { return owner; }
    public LitePlugin getPluginInfo() { return owner; }
    public String resolve(String arg0) { return arg0; }
    public static RegexWrapper alternatePattern() { return null; }
    public static Object checkArgs(CompletingCommand arg0, String[] arg1, Object arg2, int arg3, Object arg4) { return null; }
    public static Object checkArgs(SimpleCommand arg0, String[] arg1, String arg2, int arg3, Object arg4) { return null; }
    public static Object checkArgs(SubCommand2 arg0, String[] arg1, Object arg2, int arg3, Object arg4) { return null; }
    public static Object checkArgs(eZ arg0, String[] arg1, String arg2, int arg3, Object arg4) { return null; }
    public CompletionContext complete(String arg0, boolean arg1) { return null; }
    public static CompletionContext create(DataSource arg0, String arg1, boolean arg2, int arg3, Object arg4) { return null; }
    public static CompletionContext create(TemplatedCommand arg0, String arg1, boolean arg2, int arg3, Object arg4) { return null; }
    public static RegexWrapper defaultPattern() { return null; }
    public Object dispatch(CommandSender2 arg0, String[] arg1, String arg2) { return null; }
    public void execute(CommandSender2 arg0, Object... arg1) {}
    public void execute(CommandSender2 arg0, String... arg1) {}
    @Override
    public void onCommand(CommandSender2 sender, String... args) { this.execute(sender, args); }
    public CompletionContext findContext(String arg0, boolean arg1) { return null; }
    public java.lang.String getCommandName() { return name; }
    public static int getFlags() { return 0; }
    public static int getMode() { return 0; }
    public LitePlugin getRegistry() { return owner; }
    public static CompletionContext lookup$default(CommandTarget arg0, String arg1, boolean arg2, int arg3, Object arg4) { return null; }
    public static CompletionContext lookup$default(MessageReceiver arg0, String arg1, boolean arg2, int arg3, Object arg4) { return null; }
    public String normalize(String arg0) { return null; }
    public int parseLimit(CommandBase arg0, String[] arg1, java.util.Collection arg2) { return 0; }
    public String parseName(String arg0) { return null; }
    public LitePlugin plugin() { return owner; }
    public static Object prepareArguments(ExecuteAsync arg0, String[] arg1, Object arg2, int arg3, Object arg4) { return null; }
    public static Object prepareArguments(ExecuteCommand arg0, String[] arg1, Object arg2, int arg3, Object arg4) { return null; }
    public String resolveArgument(String arg0) { return null; }
    public String resolveName(String arg0) { return null; }
    public static CompletionContext runCompletion(SimpleCommand arg0, String arg1, boolean arg2, int arg3, Object arg4) { return null; }
    public Object send(CharSequence arg0) { return null; }
    public static Object send(CommandSender2 arg0, CharSequence arg1) { return arg0.sendMessage(arg1.toString()); }
    public static Object sendMessage(CommandSender2 arg0, CharSequence arg1) { return send(arg0, arg1); }
    public static Object sendText(CommandSender2 arg0, CharSequence arg1) { return send(arg0, arg1); }
}
