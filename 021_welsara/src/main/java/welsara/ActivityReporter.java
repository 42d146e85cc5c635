/*
 * Records the command sender as a user in the ban manager: transform casts its argument to
 * BanManager, calls report, and returns Unit.INSTANCE.
 */
package welsara;

final class ActivityReporter extends FunctionBase implements Transformer {
   protected final transient CommandRequest holder;

   @Override
   public final Object transform(Object value) {
      this.report((BanManager) value);
      return Unit.INSTANCE;
   }

   public final void report(BanManager manager) {
      // Passes the source, name and unique id of the request's sender.
      manager.updateUser(this.holder.sender.getSource(), this.holder.sender.getName(), this.holder.sender.getUniqueId());
   }

   ActivityReporter(CommandRequest holder) {
      super(1);
      this.holder = holder;
   }
}
