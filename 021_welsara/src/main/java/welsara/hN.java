/*
 * Joins an object array into one string with the given separator through Settings2.joinToString.
 * It also keeps a static mode that getFlag maps to a flag value. A static initializer spins unless
 * the class name has 11 characters.
 */
package welsara;

final class hN {
   private static transient int mode;
   protected static transient String stamp = "100001";
   protected static transient String extraStamp = "100002";

   public final String join(Object[] array, String joiner) {
      return Settings2.joinToString(array, (CharSequence) joiner, null, null, 0, null, null, 62, null);
   }

   private hN() {
   }

   public hN(Constants2 constructor) {
      this();
   }

   static {
      // Spins unless the class keeps its original name
      while (!hN.class.getName().equals("welsara.hN") && (hN.class.getModifiers() & 1) == 0) {
      }

      if (getMode() != 0) {
         setMode(116);
      }

      Object o = null;

      // 5632 is 11 << 9, so the loop ends only for an 11-character name such as "welsara.hN".
      while (hN.class.getName().length() << 9 != 5632) {
      }
   }

   public static final void setMode(int mode) {
      hN.mode = mode;
   }

   public static final int getMode() {
      return mode;
   }

   /**
    * Mode 0 yields 101 and any other mode yields 0. A caller testing for a nonzero flag therefore
    * passes only while mode is 0.
    */
   public static final int getFlag() {
      int mode = getMode();

      try {
         return mode == 0 ? 101 : 0;
      } catch (CastException e) {
         throw wrapError(e);
      }
   }

   private static final CastException wrapError(CastException e) {
      return e;
   }
}
