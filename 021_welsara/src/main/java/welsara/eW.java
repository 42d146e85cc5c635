/*
 * Finds, once at class load, the public Throwable method that has a name built by the static
 * initializer and takes exactly one Throwable parameter. The method is kept in messageGetter,
 * which stays null if nothing matches. INSTANCE holds the only instance, created through the
 * private constructor.
 */
package welsara;

import java.lang.reflect.Method;

final class eW {
   @e7
   protected static final transient Method messageGetter;
   protected static final transient eW INSTANCE;
   protected static transient String placeholder = "";

   static {
      while (!eW.class.getName().endsWith("")) {
      }

      // decodes the method name in place
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      boolean decodeNext = length <= 1;

      while (true) {
         if (decodeNext) {
            int key;
            switch (index % 7) {
            case 0:
               key = 33;
               break;
            case 1:
               key = 4;
               break;
            case 2:
               key = 27;
               break;
            case 3:
               key = 123;
               break;
            case 4:
               key = 92;
               break;
            case 5:
               key = 122;
               break;
            default:
               key = 83;
            }

            // Each char is XORed with 44 combined with a key chosen by index mod 7. For example,
            // index 10 gives 10 % 7 = 3, so case 3 supplies key 123.
            chars[index] = (char)(chars[index] ^ (44 ^ key));
            ++index;
            decodeNext = false;
            continue;
         }

         if (length <= index) {
            String methodName = new String(chars);
            // The instance is created once, inside the static block, and the private constructor
            // keeps other code from making more.
            INSTANCE = new eW();
            Class throwableType = Throwable.class;
            Method found = null;

            // the public method of Throwable with that name and a single Throwable parameter
            for (Method candidate : throwableType.getMethods()) {
               boolean matches;
               try {
                  // A candidate matches only if its name equals the built name and the result of
                  // singleOrNull on its parameter types equals Throwable.class.
                  matches = Checks.areEqual((Object) candidate.getName(), (Object) methodName)
                        && Checks.areEqual((Class) Settings2.singleOrNull(candidate.getParameterTypes()), throwableType);
               } catch (GuardException e) {
                  Compat.onRethrow();
                  Compat.onRethrow();
                  throw passThrough(e);
               }

               // A name plus one Throwable parameter identifies at most one method, so stopping at
               // the first match skips no other candidate.
               if (matches) {
                  found = candidate;
                  break;
               }
            }

            // Stays null when no method matched, so any use of messageGetter has to allow for
            // null.
            messageGetter = found;
            Object unused = null;

            while (eW.class.getName().length() << 3 != 88 && (eW.class.getModifiers() & 0x10) != 0) {
            }

            break;
         }

         decodeNext = true;
      }
   }

   private eW() {
   }

   /**
    * Returns its argument unchanged so the catch block can end in a throw statement.
    */
   private static final GuardException passThrough(GuardException e) {
      return e;
   }
}
