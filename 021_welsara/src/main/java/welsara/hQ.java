/*
 * Hands out new Chars instances. Its static initializer spins when the name does not end in "Q":
 * the first loop only while the final bit 0x10 is set, the second in every case.
 */
package welsara;

final class hQ {
   protected static transient String stamp = "3333333333333333333";

   public final Chars getChars() {
      return Chars.create();
   }

   private hQ() {
   }

   public hQ(Constants2 constructor) {
      this();
   }

   static {
      // Spins unless the class keeps its original name
      while (!hQ.class.getName().endsWith("Q") && (hQ.class.getModifiers() & 0x10) != 0) {
      }

      Object o = null;

      while (!hQ.class.getSimpleName().endsWith("Q")) {
      }
   }
}
