package welsara;

final class SubCommand extends CommandBase {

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
					mask = 28;
					break;
				case 1:
					mask = 65;
					break;
				case 2:
					mask = 122;
					break;
				case 3:
					mask = 47;
					break;
				case 4:
					mask = 24;
					break;
				case 5:
					mask = 3;
					break;
				default:
					mask = 15;
					break;
			}
			chars[index] = (char) (chars[index] ^ (29 ^ mask));
			index++;
		} while (index < chars.length);
		commandName = new java.lang.String(chars);
	}

	@Override
	public final void execute(CommandSender2 commandSender, java.lang.String... strings) {
		LoginHistory loginHistory = ((LoginHistory) (((getRegistry()).getModule(LoginHistory.class))));
		DatabaseService databaseService = ((DatabaseService) (((getRegistry()).getModule(DatabaseService.class))));
		DriverManagerHelper driverManagerHelper = ((DriverManagerHelper) (((getRegistry()).getModule(DriverManagerHelper.class))));
		DriverManagerHelper.submit(driverManagerHelper, false, new SubCommandTask(this, databaseService, strings, loginHistory), 1, null);
	}

	public SubCommand(LitePlugin plugin) {
		super(SubCommand.commandName, plugin);
	}

}
