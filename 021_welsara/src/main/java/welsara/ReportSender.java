/*
 * Records the command sender's source, name and unique id in the ban manager; transform casts its
 * argument to BanManager, calls send and returns Unit.INSTANCE.
 */
package welsara;

final class ReportSender extends FunctionBase implements Transformer {
   protected final transient CommandSender2 sender;

   @Override
   public final Object transform(Object value) {
      this.send((BanManager) value);
      return Unit.INSTANCE;
   }

   public final void send(BanManager manager) {
      manager.updateUser(this.sender.getSource(), this.sender.getName(), this.sender.getUniqueId());
   }

   ReportSender(CommandSender2 sender) {
      super(1);
      this.sender = sender;
   }
}
