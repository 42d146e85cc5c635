package welsara;

/**
 * This class serves as a command that executes a specified {@link CommandHandler} when executed.
 */
@CommandMarker
final class DelegatingCommand extends CommandBase {

	private final transient CommandHandler delegate;

	private static final transient java.lang.String commandName;

	protected static transient java.lang.String tag = "";

	static {
		char[] chars = "".toCharArray();
		int index = 0;
		// Each character is XORed with the key and a mask that rotates over seven values
		do {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 50;
					break;
				case 1:
					mask = 88;
					break;
				case 2:
					mask = 66;
					break;
				case 3:
					mask = 4;
					break;
				case 4:
					mask = 127;
					break;
				case 5:
					mask = 49;
					break;
				default:
					mask = 13;
					break;
			}
			chars[index] = (char) (chars[index] ^ (104 ^ mask));
			index++;
		} while (index < chars.length);
		commandName = new java.lang.String(chars);
	}

	@Override
	public final java.lang.String getCommandName() {
		return DelegatingCommand.commandName;
	}

	@Override
	public final void execute(CommandSender2 commandSender, java.lang.String... strings) {
		CommandHandler delegate = this.delegate;
		java.lang.String commandName = this.getName();
		delegate.handle(commandSender, commandName, strings);
	}

	public DelegatingCommand(java.lang.String name, CommandHandler delegate, LitePlugin plugin) {
		super(name, plugin);
		this.delegate = delegate;
	}

}
