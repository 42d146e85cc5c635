/*
 * Class with no instance state, whose public constructor ignores its gc argument and delegates to
 * the private one.
 */
package welsara;

final class UtilityClass {
   protected static transient String prefix = "27120";

   static {
      while (UtilityClass.class.getName().length() + 811 != 822 && (UtilityClass.class.getModifiers() & 8) != 0) {}

      while (UtilityClass.class.getName().charAt(0) != 'l' && (UtilityClass.class.getModifiers() & 1) == 0) {}
   }

   private UtilityClass() {
   }

   public UtilityClass(gc marker) {
      this();
   }
}
