/*
 * Runnable that applies one update through a manager taken from the connection source and then
 * reports completion to the sender. run opens the manager, passes three entries of statements to
 * update, sends Level2.COMPLETED once update returns, and closes the manager in a finally block.
 */
package welsara;

final class DatabaseTask2 implements Runnable {
   protected final transient DriverManagerHelper connectionSource;
   protected final transient String[] statements;
   protected final transient CommandSender2 callback;
   protected final transient BansCommand owner;
   protected static transient String prefix = "";

   static {
      while (!DatabaseTask2.class.getSimpleName().equals("")) {}

      while (!DatabaseTask2.class.getName().startsWith("welsara.") && (DatabaseTask2.class.getModifiers() & 0x1000) != 0) {}
   }

   DatabaseTask2(BansCommand owner, DriverManagerHelper connectionSource, String[] statements, CommandSender2 callback) {
      this.owner = owner;
      this.connectionSource = connectionSource;
      this.statements = statements;
      this.callback = callback;
   }

   @Override
   public final void run() {
      int[] keys = StringDecoder.getKeys();
      BanManager manager = this.connectionSource.openManager();

      try {
         // Only indexes 1 to 3 of statements are read, so the array needs at least four elements
         // or this throws ArrayIndexOutOfBoundsException.
         manager.update(this.statements[1], this.statements[2], this.statements[3]);
         CommandBase.sendMessage(this.callback, Level2.COMPLETED);
      } finally {
         if (keys != null || manager != null) {
            manager.close();
         }
      }
   }
}
