/*
 * A Runnable that captures a sender, arguments, a command and a command name. When run, it passes
 * the sender, the arguments and the name to the command's dispatch. Capturing these values lets
 * the dispatch be handed to anything that runs Runnables.
 */
package welsara;

public final class ef implements Runnable {
   private final transient CommandSender2 sender;
   private final transient String[] args;
   private final transient CommandBase command;
   private final transient String commandName;

   @Override
   public final void run() {
      this.command.dispatch(this.sender, this.args, this.commandName);
   }

   public ef(CommandSender2 sender, String[] args, CommandBase command, String commandName) {
      this.sender = sender;
      // The array reference is stored as given, so changes the caller makes to it before run are
      // seen by dispatch.
      this.args = args;
      this.command = command;
      this.commandName = commandName;
   }

   static {
      while(ef.class.getName().length() != 11) {
      }

      Object var0 = null;

      while(ef.class.getSimpleName().charAt(0) != 101) {
      }

   }
}
