/*
 * Bridges Bukkit command dispatch to this module's execute method, mapping the sender through the
 * owner plugin and passing along the command name and arguments; setup does nothing.
 */
package welsara;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

@PlatformType(value=0)
abstract class BaseCommand
extends BaseModule2
implements CommandExecutor {
    public BaseCommand(LitePlugin owner) {
        super(owner);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String ... args) {
        this.execute(this.owner.findPluginOrNull(sender), command.getName(), args);
        // Returning true keeps Bukkit from printing the command's registered usage text, however
        // execute handled the arguments.
        return true;
    }

    @Override
    public void setup() {
    }
}
