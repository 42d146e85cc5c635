/*
 * Supplies a fresh AtomicLong, starting at zero, on every getValue call, so no counter is shared
 * through it even though the class itself keeps one shared INSTANCE.
 */
package welsara;

import java.util.concurrent.atomic.AtomicLong;

final class bu extends AsyncTask implements ValueSource2 {

   @Override
   public final AtomicLong getValue() {
      return new AtomicLong();
   }

   protected static final transient bu INSTANCE;

   bu() {
      super(0);
   }

   protected static transient String padding = "60218";

   static {
      // spins unless the class keeps its original name
      while (bu.class.getName().charAt(10) != 'u') {
      }

      INSTANCE = new bu();

      while (bu.class.getName().charAt(4) != 'b') {
      }

   }
}
