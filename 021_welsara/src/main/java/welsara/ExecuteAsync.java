package welsara;

final class ExecuteAsync extends CommandBase {
    private static final String label;
    protected static String marker = "";

    @Override
    public final void execute(CommandSender2 source, String ... arguments) {
        CommandBase.prepareArguments(this, arguments, null, 2, null);
        DriverManagerHelper driver = (DriverManagerHelper)this.getPluginInfo().getModule(DriverManagerHelper.class);
        String string = resolveArgument((String)Settings2.firstElement(arguments));
        ExecuteRunnable runnable = new ExecuteRunnable(this, string, arguments);
        DriverManagerHelper.runTask(driver, false, runnable, 1, null);
    }

    public ExecuteAsync(LitePlugin plugin) {
        super(label, plugin);
    }

    static {
        char[] chars = "".toCharArray();
        // each character is XOR-ed with a fixed key and a seven-entry rotating table
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 114;
                    break;
                case 1:
                    mask = 104;
                    break;
                case 2:
                    mask = 115;
                    break;
                case 3:
                    mask = 85;
                    break;
                case 4:
                    mask = 49;
                    break;
                case 5:
                    mask = 26;
                    break;
                default:
                    mask = 17;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (122 ^ mask));
        }
        label = new String(chars);
    }
}
