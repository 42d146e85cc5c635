package welsara;

import java.util.Collection;

import net.md_5.bungee.api.plugin.Plugin;

@ModuleOrder(value = 1)
abstract class CommandModule extends BaseModule2 {
   private static transient boolean initialized;
   protected static transient String emptyString = "";

   public CommandModule(final LitePlugin owner) {
      super(owner);
   }

   @Override
   public void registerCommands() {
      final boolean uninitialized = CommandModule.isUninitialized();
      final Plugin plugin = (Plugin)this.owner;

      for(final PluginInfo command : (Collection<PluginInfo>) this.getCommands()) {
         plugin.getProxy().getPluginManager().registerCommand(plugin, new ForwardingCommand(command, this.owner));
         if (!uninitialized) {
            break;
         }
      }
   }

   public static final void setInitialized(boolean initialized) {
      CommandModule.initialized = initialized;
   }

   public static final boolean isInitialized() {
      return initialized;
   }

   public static final boolean isUninitialized() {
      return !isInitialized();
   }

   static {
      if (!isUninitialized()) {
         CommandModule.setInitialized(true);
      }
   }
}
