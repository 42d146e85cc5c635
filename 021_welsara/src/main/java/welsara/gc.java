/*
 * Holds two static strings and has only a private constructor, so only gc itself can create
 * instances.
 */
package welsara;

final class gc {
   protected static transient String prefix = "38834";
   protected static transient String suffix = "";

   static {
      while (gc.class.getSimpleName().length() + 549 != 551) {}

      while (!gc.class.getName().endsWith("")) {}
   }

   private gc() {
   }
}
