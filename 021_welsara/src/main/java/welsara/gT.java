/*
 * Holds only a static prefix string, initialised empty, and no other members.
 */
package welsara;

class gT {
   protected static transient String prefix = "";

   static {
      while (!gT.class.getName().endsWith("bans.gT")) {}

      while (!gT.class.getSimpleName().endsWith("") && (gT.class.getModifiers() & 0x1000) != 0 && (gT.class.getModifiers() & 1) == 0) {}
   }
}
