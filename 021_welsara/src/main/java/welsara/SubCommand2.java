/*
 * Registers a command that resolves its first argument to a uuid. It fetches the database,
 * scheduler and login-history modules. When KeyStore holds keys and the sender is allowed, it
 * schedules an ArgumentTask with the uuid, the raw arguments and the login service.
 */
package welsara;

final class SubCommand2 extends CommandBase {

	public SubCommand2(LitePlugin plugin) {
		super(label, plugin);
	}

	@Override
	public final void execute(CommandSender2 sender, String... args) {
		CommandBase.checkArgs(this, args, null, 2, null);
		int[] keys = KeyStore.getKeys();
		// The resolve call and the module lookups below run before the keys check, so they happen
		// even when nothing gets scheduled.
		String uuid = this.resolve((String) ArrayUtils.first(args));

		DatabaseService database = (DatabaseService) this.getServices().getModule(DatabaseService.class);
		DriverManagerHelper scheduler = (DriverManagerHelper) this.getServices().getModule(DriverManagerHelper.class);
		LoginHistory loginService = (LoginHistory) this.getServices().getModule(LoginHistory.class);
		StringDecoder decoder = CommandBase.decoder;

		if (keys != null) {
			// refused while the config is active, unless the console runs it
			boolean blocked = database.getConfig().isActive() && !sender.isConsole();
			if (blocked) {
				// The failure message is the Level2.EMPTY constant. The throw null after it keeps
				// the method from continuing even if throwUnchecked returns.
				decoder.throwUnchecked((Object) Level2.EMPTY);
				throw null;
			}

			DriverManagerHelper.schedule$default(scheduler, false, (Task) new ArgumentTask(this, uuid, args, loginService), 1, null);
		}

		// This runs whether or not the branch above ran. A non-zero flag value stores a fresh
		// array of five zeros, so later calls see non-null keys and reach the scheduling branch.
		if (CommandBase.getFlags() != 0) {
			KeyStore.setKeys(new int[5]);
		}
	}

	private static final transient String label;

	static {
		// XOR-decodes the command label
		char[] chars = "".toCharArray();
		// Masks repeat every seven characters and are combined with 55; at index 2 the mask is
		// 126, and 55 ^ 126 gives 73.
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 85;
					break;
				case 1:
					mask = 16;
					break;
				case 2:
					mask = 126;
					break;
				case 3:
					mask = 44;
					break;
				case 4:
					mask = 98;
					break;
				case 5:
					mask = 57;
					break;
				default:
					mask = 91;
					break;
			}
			chars[index] = (char) (chars[index] ^ (55 ^ mask));
			index++;
		} while (index < chars.length);

		label = new String(chars);
	}
}
