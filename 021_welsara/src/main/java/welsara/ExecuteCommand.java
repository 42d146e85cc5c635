package welsara;

import java.util.Collection;
import java.util.List;

final class ExecuteCommand extends CommandBase implements TabSuggester {
    private static final String label;

    @Override
    public final CharSequence describe() {
        return (CharSequence) Level2.executeDescription;
    }

    @Override
    public final void execute(CommandSender2 source, String ... arguments) {
        CommandBase.prepareArguments(this, arguments, null, 2, null);
        DatabaseService service = (DatabaseService)this.getPluginInfo().getModule(DatabaseService.class);
        DriverManagerHelper driver = (DriverManagerHelper)this.getPluginInfo().getModule(DriverManagerHelper.class);
        String string = resolveArgument((String)Settings2.firstElement(arguments));
        DatabaseQueryTask query = new DatabaseQueryTask(this, string, source, arguments, service);
        DriverManagerHelper.runTask(driver, false, query, 1, null);
    }

    public ExecuteCommand(LitePlugin plugin) {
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
                    mask = 16;
                    break;
                case 2:
                    mask = 32;
                    break;
                case 3:
                    mask = 50;
                    break;
                case 4:
                    mask = 101;
                    break;
                case 5:
                    mask = 33;
                    break;
                default:
                    mask = 82;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (102 ^ mask));
        }
        label = new String(chars);
    }

    @Override
    public final int suggestCount(CommandBase cmd, String[] strings, Collection collection) {
        return TabSuggesterDefaults.suggestCount(this, cmd, strings, collection);
    }

    @Override
    public final void suggest(CompletionContext ctx, String[] strs, List completions, CommandBase cmd) {
        TabSuggesterDefaults.suggest(this, ctx, strs, completions, cmd);
    }
}
