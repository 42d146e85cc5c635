package welsara;

import java.io.File;
import java.io.IOException;

/**
 * Makes sure a file's parent directory exists, and keeps a static int state that checkState turns
 * into a code. ensureParentDir consults GlobalState.computeMode: when it returns 0, a null parent
 * ends the call and any other parent is created with mkdirs; the parent must then be a directory,
 * or an IOException with prefix and path is raised. Checked exceptions leave unchecked through
 * sneakyThrow.
 */
final class hi {
   private static int state = 0;
   private static final String prefix;
   protected static String tag = "";

   public hi() {
   }

   public static final void ensureParentDir(File file) {
      try {
         int flag = GlobalState.computeMode();
         // getCanonicalFile resolves relative paths, so a bare name such as "a.txt" still yields
         // its real parent; its IOException is rethrown unchecked below.
         File parent = file.getCanonicalFile().getParentFile();
         if (flag == 0) {
            try {
               if (parent == null) {
                  return;
               }

               // The mkdirs result is ignored; the isDirectory test below catches failure.
               parent.mkdirs();
            } catch (CastException e) {
               Hooks.onCatch();
               throw unwrap(e);
            }
         }

         try {
            if (!parent.isDirectory()) {
               throw new IOException(prefix + parent.getAbsolutePath());
            }
         } catch (CastException e) {
            Hooks.onCatch();
            throw unwrap(e);
         }
      } catch (Throwable thrown) {
         // Rethrows anything, including the IOException above, unchanged and without a throws
         // clause.
         throw sneakyThrow(thrown);
      }
   }

   public static final void setState(int value) {
      state = value;
   }

   public static final int getState() {
      return state;
   }

   public static final int checkState() {
      try {
         if (getState() == 0) {
            // The char '_' widens to 95, so the result is 95 when the state is 0 and 0 otherwise.
            return '_';
         }

         return 0;
      } catch (CastException e) {
         throw unwrap(e);
      }
   }

   private static final CastException unwrap(CastException exception) {
      return exception;
   }

   // rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   static {
      while (hi.class.getSimpleName().length() != 2 && (hi.class.getModifiers() & 16) != 0
            && (hi.class.getModifiers() & 4096) != 0) {
      }

      setState(0);
      char[] chars = "".toCharArray();

      for (int i = 0; chars.length > i; i++) {
         int key;
         switch (i % 7) {
            case 0:
               key = 99;
               break;
            case 1:
               key = 56;
               break;
            case 2:
               key = 54;
               break;
            case 3:
               key = 28;
               break;
            case 4:
               key = 87;
               break;
            case 5:
               key = 17;
               break;
            default:
               key = 117;
               break;
         }

         chars[i] ^= 105 ^ key;
      }

      prefix = new String(chars);
      Object marker = null;

      // spins forever if the class name length has changed
      while (hi.class.getName().length() + 693 != 704) {
      }
   }
}
