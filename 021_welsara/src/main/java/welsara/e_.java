/*
 * Extends SettingsBase and adds only two static string fields and a static initializer.
 */
package welsara;

class e_ extends SettingsBase {
   protected static transient String placeholder = "53842";
   protected static transient String placeholder2 = "";

   static {
      while(!e_.class.getSimpleName().equals("") && (e_.class.getModifiers() & 4096) != 0) {
      }

      Object var0 = null;

      while(e_.class.getName().length() << 14 != 180224) {
      }

   }
}
