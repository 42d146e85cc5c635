/*
 * Supplies empty text through one shared instance; every getValue call returns the same literal.
 */
package welsara;

final class EmptyTextSupplier extends FunctionBase implements ValueSource2 {
   protected static final transient EmptyTextSupplier INSTANCE;

   static {
      INSTANCE = new EmptyTextSupplier();
   }

   @Override
   public final String getValue() {
      return "";
   }

   EmptyTextSupplier() {
      super(0);
   }
}
