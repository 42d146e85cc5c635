/*
 * Supplies one constant string literal from getValue; the static initializer creates the single
 * shared instance, INSTANCE, and getValue reads no state, so every call returns the same literal.
 */
package welsara;

final class by extends AsyncTask implements ValueSource2 {

   @Override
   public final String getValue() {
      return "";
   }

   protected static final transient by INSTANCE;

   by() {
      super(0);
   }

   protected static transient String padding = "";

   protected static transient String emptyPadding = "25315";

   static {
      // spins unless the class keeps its original name
      while (!by.class.getName().endsWith("")) {
      }

      INSTANCE = new by();

      while (by.class.getName().length() + 549 != 560) {
      }

   }
}
