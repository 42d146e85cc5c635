/*
 * Declares an interface that exposes a Map and a List. Its CHECKED constant runs checkClass when
 * the interface initializes. checkClass loads the interface by name, turns ClassNotFoundException
 * into DotClass.fail, and returns true once a loaded class reports the name "welsara.hO".
 */
package welsara;

import java.util.List;
import java.util.Map;

import javassist.runtime.DotClass;

interface hO {
   boolean CHECKED = checkClass();

   // Spins unless the class keeps its original name
   static boolean checkClass() {
      Class<?> type;
      // Exits when the name matches, or when the reloaded class lacks the synthetic bit 0x1000.
      do {
         Class<?> loaded;
         try {
            loaded = Class.forName("welsara.hO");
         } catch (ClassNotFoundException e) {
            throw DotClass.fail(e);
         }

         if (loaded.getName().equals("welsara.hO")) {
            break;
         }

         try {
            type = Class.forName("welsara.hO");
         } catch (ClassNotFoundException e) {
            throw DotClass.fail(e);
         }
      } while ((type.getModifiers() & 0x1000) != 0);

      Object o = null;

      Class<?> loaded;
      do {
         try {
            loaded = Class.forName("welsara.hO");
         } catch (ClassNotFoundException e) {
            throw DotClass.fail(e);
         }
      } while (!loaded.getName().equals("welsara.hO"));

      return true;
   }

   Map getMap();

   List getList();
}
