/*
 * Supplies the ban manager's time for EntryKind.PRIMARY through the default-argument helper, where
 * the mask 2 marks the false argument as defaulted; the long is boxed by getValue.
 */
package welsara;

final class TimestampSupplier extends FunctionBase implements ValueSource2 {
   protected final transient BanManager source;

   @Override
   public final Object getValue() {
      return this.timestamp();
   }

   public final long timestamp() {
      return BanManager.getTime$default(this.source, EntryKind.PRIMARY, false, 2, null);
   }

   TimestampSupplier(BanManager source) {
      super(0);
      this.source = source;
   }
}
