/*
 * Bridges a BungeeCord command to the plugin's own command handling, registered under the
 * delegate's name. execute turns the proxy's sender into a CommandSender2 through the plugin, then
 * onCommand passes delegate, sender and arguments to the messenger's dispatch.
 */
package welsara;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

@TypeMarker(
   value = 1
)
@ExcludedTag
public class ForwardingCommand extends Command implements PluginInfo {
   private final transient PluginInfo delegate;
   private final transient LitePlugin plugin;

   public ForwardingCommand(PluginInfo delegate, LitePlugin plugin) {
      super(delegate.getName());
      this.delegate = delegate;
      this.plugin = plugin;
   }

   public final void execute(CommandSender sender, String... args) {
      this.onCommand(this.plugin.findPluginOrNull(sender), args);
   }

   @Override
   public final void onCommand(CommandSender2 sender, String... args) {
      try {
         this.plugin.getMessenger().dispatch(this.delegate, sender, args);
      } catch (Throwable e) {
         e.printStackTrace();
      }

   }
}
