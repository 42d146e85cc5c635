/*
 * Subclass of SupportBase that adds nothing but two static strings, prefix and suffix, both
 * starting empty.
 */
package welsara;

class gQ extends SupportBase {
   protected static transient String prefix = "";
   protected static transient String suffix = "";

   static {
      while (gQ.class.getName().charAt(1) != 'i' && (gQ.class.getModifiers() & 1) == 0) {}

      while (!gQ.class.getName().equals("welsara.gQ") && (gQ.class.getModifiers() & 0x1000) != 0) {}
   }
}
