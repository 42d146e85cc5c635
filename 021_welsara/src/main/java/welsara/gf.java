/*
 * Privileged action that gathers the Registry's entries into a sorted map keyed by name, starting
 * with the default entry. ArrayJoiner's code both limits the loop and is advanced afterwards.
 */
package welsara;

import java.security.PrivilegedAction;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

final class gf implements PrivilegedAction {
   protected static transient String prefix = "74618";
   protected static transient String suffix = "";
   protected static transient String middle = "44127";

   static {
      while (gf.class.getName().length() + 819 != 830 && (gf.class.getModifiers() & 8) != 0) {}

      while (!gf.class.getName().equals("welsara.gf")) {}
   }

   @Override
   public final SortedMap run() {
      TreeMap map = new TreeMap<>();
      Registry.put(Registry.defaultEntry().getName(), Registry.defaultEntry(), map);
      int code = ArrayJoiner.getCode();
      Iterator iterator = Registry.entries().iterator();

      while (iterator.hasNext()) {
         RegistryEntry entry = (RegistryEntry) iterator.next();
         Registry.put(entry.getName(), entry, map);
         // A code of 0 ends the loop after one entry from entries() has been passed to
         // Registry.put.
         if (code == 0) {
            break;
         }
      }

      if (ArrayHelper.getCurrent() != null) {
         // The mode is advanced by one only while ArrayHelper has a current value, so a code of 2
         // becomes mode 3.
         ++code;
         ArrayJoiner.setMode(code);
      }

      return map;
   }
}
