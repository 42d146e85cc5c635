/*
 * Supplies a new AtomicLong starting at zero on every getValue call, through one shared instance,
 * so no two callers share a counter.
 */
package welsara;

import java.util.concurrent.atomic.AtomicLong;

final class LongCounterSupplier extends FunctionBase implements ValueSource2 {
   protected static final transient LongCounterSupplier INSTANCE;

   static {
      INSTANCE = new LongCounterSupplier();
   }

   @Override
   public final AtomicLong getValue() {
      return new AtomicLong();
   }

   LongCounterSupplier() {
      super(0);
   }
}
