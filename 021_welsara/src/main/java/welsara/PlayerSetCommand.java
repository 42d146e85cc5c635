package welsara;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class PlayerSetCommand extends CommandBase {

	private static final transient java.lang.String commandName;

	protected static transient java.lang.String tag = "";

	static {
		setHandlers((CommandBase[]) null);
		char[] chars = "".toCharArray();
		int index = 0;
		// Each character is XORed with the key and a mask that rotates over seven values
		do {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 116;
					break;
				case 1:
					mask = 16;
					break;
				case 2:
					mask = 39;
					break;
				case 3:
					mask = 33;
					break;
				case 4:
					mask = 65;
					break;
				case 5:
					mask = 25;
					break;
				default:
					mask = 52;
					break;
			}
			chars[index] = (char) (chars[index] ^ (53 ^ mask));
			index++;
		} while (index < chars.length);
		commandName = new java.lang.String(chars);
	}

	@Override
	public final void execute(CommandSender2 commandSender, java.lang.String... strings) {
		CommandBase[] handlers = getHandlers();
		LoginHistory loginHistory = ((LoginHistory) (((getRegistry()).getModule(LoginHistory.class))));
		if (((handlers) != null) || (!commandSender.isPlayer())) {
			return;
		}
		boolean contains = loginHistory.players.contains(commandSender.getUniqueId());
		if (contains) {
			loginHistory.players.remove(commandSender.getUniqueId());
			if (loginHistory.players.isEmpty()) {
				loginHistory.players = SetFactory.empty();
			}
			StringDecoder decoder = CommandBase.decoder;
			decoder.throwUnchecked((CharSequence) Level2.removedMessage);
			throw null;
		}
		contains = loginHistory.players.isEmpty();
		if (contains) {
			loginHistory.players = Collections.newSetFromMap((Map) new ConcurrentHashMap<>());
		}
		loginHistory.players.add(commandSender.getUniqueId());
		StringDecoder decoder = CommandBase.decoder;
		decoder.throwUnchecked((CharSequence) Level2.addedMessage);
		throw null;
	}

	public PlayerSetCommand(LitePlugin plugin) {
		super(PlayerSetCommand.commandName, plugin);
	}

	public static final void setHandlers(CommandBase... handlers) {
		PlayerSetCommand.handlers = handlers;
	}

	public static final CommandBase[] getHandlers() {
		return PlayerSetCommand.handlers;
	}

	private static transient CommandBase[] handlers;

}
