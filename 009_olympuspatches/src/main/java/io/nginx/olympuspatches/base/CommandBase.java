package io.nginx.olympuspatches.base;

import io.nginx.olympuspatches.main.Core;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * A manager that runs a plugin.yml command.
 */
public abstract class CommandBase extends BaseManager implements CommandExecutor {
	public CommandBase(Core core) {
		super(core);
	}

	public abstract void execute(CommandSender sender, String[] args);

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		execute(sender, args);
		return true;
	}
}
