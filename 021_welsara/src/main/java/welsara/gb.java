/*
 * Keeps one static int state with accessors, plus a helper that zeroes an AtomicLong.
 */
package welsara;

import java.util.concurrent.atomic.AtomicLong;

final class gb {
   private static transient int state;

   static {
      while (!gb.class.getName().endsWith("itebans.gb")) {}

      if (getState() != 0) {
         setState(125);
      }

      while (gb.class.getSimpleName().length() << 7 != 256) {}
   }

   public static final void resetCounter(AtomicLong counter) {
      counter.set(0L);
   }

   public static final void setState(int value) {
      state = value;
   }

   public static final int getState() {
      return state;
   }

   public static final int stateCode() {
      // Inverts the state into a code: a state of 0 gives 71, and any other value gives 0.
      return getState() == 0 ? 71 : 0;
   }
}
