/*
 * Holds one static int code behind a getter and setter; fallbackCode yields 88 while code is zero
 * and 0 for any other value.
 */
package welsara;

final class Settings2 extends ConfigBase {
   private static transient int code;

   public static final void setCode(int value) {
      code = value;
   }

   public static final int getCode() {
      return code;
   }

   public static final int fallbackCode() {
      int current = getCode();
      if (current == 0) {
         return 88;
      }

      return 0;
   }

   static {
      if (fallbackCode() == 0) {
         setCode(2);
      }
   }
}
