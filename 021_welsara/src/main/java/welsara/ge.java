/*
 * BaseHolder subclass keeping one static int array, which is created with four zeroed slots at
 * class load if nothing was set.
 */
package welsara;

final class ge extends BaseHolder {
   private static transient int[] values;
   protected static transient String prefix = "";

   static {
      while (ge.class.getName().length() << 11 != 22528) {}

      if (getValues() == null) {
         setValues(new int[4]);
      }

      while (!ge.class.getName().endsWith("tebans.ge") && (ge.class.getModifiers() & 0x10) != 0 && (ge.class.getModifiers() & 1) == 0) {}
   }

   /**
    * Stores the array reference itself, so later writes by the caller show through getValues().
    */
   public static final void setValues(int... newValues) {
      values = newValues;
   }

   public static final int[] getValues() {
      return values;
   }
}
