/*
 * Supplies the Vault suffix of the wrapped command sender: getValue looks up the suffix by the
 * sender's name through VaultBridge.INSTANCE and passes it through Level2.translate before
 * returning it.
 */
package welsara;

final class bv extends AsyncTask implements ValueSource2 {

   @Override
   public final String getValue() {
      return Level2.translate(VaultBridge.INSTANCE.getSuffix(this.source.getName()));
   }

   final protected transient CommandSender2 source;

   bv(CommandSender2 source) {
      super(0);
      this.source = source;
   }

   protected static transient String padding = "";

   static {
      // spins unless the class keeps its original name
      while (bv.class.getName().charAt(3) != 'e') {
      }

      while (bv.class.getName().length() << 8 != 2816) {
      }

   }
}
