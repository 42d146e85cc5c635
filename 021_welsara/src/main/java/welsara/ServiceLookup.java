/*
 * Fetches the MessageBus module from the owner of the scheduler holder on every getValue call,
 * casting the module lookup's result to MessageBus.
 */
package welsara;

final class ServiceLookup extends FunctionBase implements ValueSource2 {
   protected final transient TaskScheduler2 holder;

   @Override
   public final MessageBus getValue() {
      return (MessageBus) TaskScheduler2.access$getOwner$p(this.holder).getModule(MessageBus.class);
   }

   ServiceLookup(TaskScheduler2 holder) {
      super(0);
      this.holder = holder;
   }
}
