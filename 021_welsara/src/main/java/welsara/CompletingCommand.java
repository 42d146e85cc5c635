/*
 * Registers a command under a label built in the static initializer. Its tab-suggestion count, its
 * suggestions and its description come from shared defaults and a fixed Level2 constant. When it
 * runs, it checks the arguments, looks up the database and scheduler modules, and hands a
 * MultiQueryExecutor task to the scheduler.
 */
package welsara;

import java.util.Collection;
import java.util.List;

final class CompletingCommand extends CommandBase implements TabSuggester {

	public CompletingCommand(LitePlugin plugin) {
		// The label is set in the static block, which runs before any constructor, so the
		// superclass receives its value.
		super(label, plugin);
	}

	@Override
	public final int suggestCount(CommandBase sender, String[] args, Collection values) {
		return TabSuggesterDefaults.countLimit(this, sender, args, values);
	}

	@Override
	public final CharSequence describe() {
		return (CharSequence) Level2.INFO;
	}

	@Override
	public final void suggest(CompletionContext completionContext, String[] args, List list, CommandBase sender) {
		TabSuggesterDefaults.sendEntries(this, completionContext, args, list, sender);
	}

	@Override
	public final void execute(CommandSender2 sender, String... args) {
		CommandBase.checkArgs(this, args, null, 2, null);
		DatabaseService database = (DatabaseService) this.getServices().getModule(DatabaseService.class);
		DriverManagerHelper scheduler = (DriverManagerHelper) this.getServices().getModule(DriverManagerHelper.class);
		// The task carries this command, the raw arguments, the sender and the database module, so
		// the query work runs wherever the scheduler runs it.
		DriverManagerHelper.schedule$default(scheduler, false, (Task) new MultiQueryExecutor(this, args, sender, database), 1, null);
	}

	private static final transient String label;

	static {
		// XOR-decodes the command label
		char[] chars = "".toCharArray();
		// Each character gets its own mask chosen by index % 7, combined with 30 before use; at
		// index 8 the mask is 59, and 30 ^ 59 gives 37.
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 75;
					break;
				case 1:
					mask = 59;
					break;
				case 2:
					mask = 35;
					break;
				case 3:
					mask = 31;
					break;
				case 4:
					mask = 45;
					break;
				case 5:
					mask = 43;
					break;
				default:
					mask = 66;
					break;
			}
			chars[index] = (char) (chars[index] ^ (30 ^ mask));
			index++;
		} while (index < chars.length);

		label = new String(chars);
	}
}
