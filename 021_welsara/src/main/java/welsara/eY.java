/*
 * Holds one SharedService, created during class initialization, and getInstance returns that same
 * object on every call within a class loader.
 */
package welsara;

final class eY {
   private static final transient SharedService INSTANCE;
   protected static transient String placeholder = "";
   protected static transient String placeholder2 = "";

   public static final SharedService getInstance() {
      return INSTANCE;
   }

   static {
      while(!eY.class.getName().equals("welsara.eY")) {
      }

      INSTANCE = new SharedService();
      Object var16 = null;

      while(eY.class.getName().charAt(8) != 46) {
      }

   }
}
