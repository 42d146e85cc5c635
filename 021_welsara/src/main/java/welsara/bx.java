/*
 * Supplies a timestamp for the BanManager given at construction: getValue boxes the long from
 * getTimestamp, which calls BanManager.loadTimestamp$default with Timing.value, the flag false and
 * mask 2, unlike bt, which calls loadTimestamp directly with true.
 */
package welsara;

final class bx extends AsyncTask implements ValueSource2 {

   @Override
   public final Object getValue() {
      return this.getTimestamp();
   }

   public final long getTimestamp() {
      return BanManager.loadTimestamp$default(this.plugin, Timing.value, false, 2, (Object) null);
   }

   final protected transient BanManager plugin;

   bx(BanManager plugin) {
      super(0);
      this.plugin = plugin;
   }

   protected static transient String padding = "85770";

   protected static transient String extraPadding = "37354";

   static {
      // spins unless the class keeps its original name
      while (!bx.class.getName().startsWith("welsara.b") && (bx.class.getModifiers() & 4096) != 0) {
      }

      while (!bx.class.getSimpleName().startsWith("")) {
      }
   }
}
