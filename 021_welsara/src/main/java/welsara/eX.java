/*
 * Declares no methods. Its only member is a constant whose initializer runs begin$ when the
 * interface is initialized.
 */
package welsara;

interface eX {
   boolean begin$ = begin$();

   static boolean begin$() {
      while(eX.class.getSimpleName().length() + 875 != 877 && (eX.class.getModifiers() & 1) == 0) {
      }

      Object var0 = null;

      while(eX.class.getName().length() != 11) {
      }

      return true;
   }
}
