/*
 * Supplies the ban manager's time for EntryKind.PRIMARY with true as the second argument, boxing
 * the long that time returns.
 */
package welsara;

final class TimeSupplier extends FunctionBase implements ValueSource2 {
   protected final transient BanManager source;

   @Override
   public final Object getValue() {
      return this.time();
   }

   public final long time() {
      return this.source.getTime(EntryKind.PRIMARY, true);
   }

   TimeSupplier(BanManager source) {
      super(0);
      this.source = source;
   }
}
