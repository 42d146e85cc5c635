package welsara;

/**
 * Derives a name for a task from the first interface its class directly implements, as given by
 * Type.toString, minus a prefix built in the static initializer. The AsyncTask overload forwards
 * here, and Checks.getState decides whether the prefix is tested first.
 */
final class hg {
   private static final String prefix;

   public hg() {
   }

   @Version(
      value = "1.1"
   )
   public final String getInterfaceName(AsyncTask task) {
      // The cast selects the Task overload, so this call does not recurse into itself.
      return this.getInterfaceName((Task)task);
   }

   @Version(
      value = "1.3"
   )
   public final String getInterfaceName(Task task) {
      int state = Checks.getState();
      // Throws ArrayIndexOutOfBoundsException when the class directly implements no interface.
      String name = task.getClass().getGenericInterfaces()[0].toString();
      if (state == 0) {
         try {
            if (!name.startsWith(prefix)) {
               return name;
            }
         } catch (CastException e) {
            throw unwrap(e);
         }
      }

      // With a nonzero state the leading characters are cut without checking the prefix.
      try {
         return name.substring(prefix.length());
      } catch (CastException e) {
         throw unwrap(e);
      }
   }

   private static final CastException unwrap(CastException exception) {
      return exception;
   }

   static {
      // spins forever if the class has been renamed
      while (!hg.class.getName().equals("welsara.hg")) {
      }

      char[] chars = "".toCharArray();

      for (int i = 0; chars.length > i; i++) {
         int key;
         switch (i % 7) {
            case 0:
               key = 106;
               break;
            case 1:
               key = 26;
               break;
            case 2:
               key = 112;
               break;
            case 3:
               key = 13;
               break;
            case 4:
               key = 118;
               break;
            case 5:
               key = 57;
               break;
            default:
               key = 104;
               break;
         }

         // Keys cycle every seven characters.
         chars[i] ^= 53 ^ key;
      }

      prefix = new String(chars);

      while (!hg.class.getName().startsWith("liteban")) {
      }
   }
}
