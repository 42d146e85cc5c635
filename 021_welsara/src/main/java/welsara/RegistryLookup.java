/*
 * Resolves an input string to a PlayerProfile, or fails with a formatted message. It also keeps a
 * static lastName that starts as null when the class loads.
 */
package welsara;

final class RegistryLookup {
   public static final PlayerProfile lookup(ProfileLookup lookup, String input) {
      int active = GlobalState.getMode();

      try {
         // The profile lookup is tried only when GlobalState.getMode() is non-zero; if the mode is
         // zero or the lookup yields null, control falls through to the failure path.
         if(active != 0) {
            PlayerProfile profile = lookup.resolvePlayer(input);
            if(profile != null) {
               return profile;
            }
         }
      } catch (CastException e) {
         throw e;
      }

      StringDecoder fmt = CommandBase.decoder;
      // The message comes from formatting keyPrefix with the input. This path never returns
      // normally: either throwUnchecked throws, or the following throw null raises a
      // NullPointerException.
      fmt.throwUnchecked((Object)Level2.format.format(keyPrefix, input));
      throw null;
   }

   public static final void setLastName(String lastName) {
      RegistryLookup.lastName = lastName;
   }

   public static final String getLastName() {
      return lastName;
   }

   private static transient String lastName;
   private static final transient String keyPrefix;

   static {
      // Clears lastName during class loading, so getLastName returns null until a setter call.
      setLastName((String)null);

      // XOR-decodes the message key
      char[] chars = "".toCharArray();
      int index = 0;
      do {
         int mask;
         // The masks cycle through seven values by index % 7 and are combined with 39; at index 0
         // the mask is 95, and 39 ^ 95 gives 120.
         switch(index % 7) {
            case 0:
               mask = 95;
               break;
            case 1:
               mask = 114;
               break;
            case 2:
               mask = 57;
               break;
            case 3:
               mask = 93;
               break;
            case 4:
               mask = 2;
               break;
            case 5:
               mask = 58;
               break;
            default:
               mask = 52;
               break;
         }
         chars[index] = (char)(chars[index] ^ (39 ^ mask));
         index++;
      } while(index < chars.length);

      keyPrefix = new String(chars);
   }

}
