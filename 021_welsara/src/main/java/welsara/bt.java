/*
 * Supplies a timestamp: getValue boxes the long from getElapsedTime, which asks the BanManager
 * given at construction for loadTimestamp of Timing.value with the flag true. bx is the
 * counterpart that goes through the $default helper instead.
 */
package welsara;

final class bt extends AsyncTask implements ValueSource2 {

   @Override
   public final Object getValue() {
      return this.getElapsedTime();
   }

   public final long getElapsedTime() {
      return this.plugin.loadTimestamp(Timing.value, true);
   }

   final protected transient BanManager plugin;

   bt(BanManager plugin) {
      super(0);
      this.plugin = plugin;
   }

   protected static transient String padding = "";

   static {
      // spins unless the class keeps its original name
      while (!bt.class.getName().startsWith("liteba") && (bt.class.getModifiers() & 8) != 0 && (bt.class.getModifiers() & 4096) != 0) {
      }

      while (bt.class.getSimpleName().charAt(1) != 't') {
      }
   }
}
