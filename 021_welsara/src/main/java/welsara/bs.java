/*
 * Sends one punishment message to a player when transform is applied to a BanManager. The text is
 * built in three layers: the template resolved from lookupKey and message, then punishment
 * placeholders filled from format, then the remaining placeholders from message, playerName and
 * suffix. The result goes through the BanManager's sender to playerName with the flag true. All
 * four fields are set once by the constructor.
 */
package welsara;

final class bs extends AsyncTask implements Transformer {

   final protected transient String message;
   final protected transient Punishment format;
   final protected transient String playerName;
   final protected transient String suffix;

   @Override
   final public Object transform(Object it) {
      this.sendMessage((BanManager) it);
      return Unit.c;
   }

   final public void sendMessage(BanManager receiver) {
      // message is passed twice to withPlaceholders, so it fills both of those arguments; the
      // template is resolved first because both placeholder steps work on the resolved text.
      receiver.getSender().sendMessage(this.playerName, TextUtils.withPlaceholders(TextUtils.withPunishment((CharSequence) Level2.template.resolve(lookupKey, this.message), this.format), this.message, this.message, this.playerName, this.suffix), true);
   }

   bs(String playerName, String message, Punishment format, String suffix) {
      super(1);
      this.playerName = playerName;
      this.message = message;
      this.format = format;
      this.suffix = suffix;
   }

   protected static transient String padding = "";

   private static final transient String lookupKey;

   static {
      // spins unless the class keeps its original name
      while (bs.class.getSimpleName().charAt(0) != 'b') {
      }

      // decodes the lookup key
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      boolean check = length > 1;
      String decoded;
      // Same alternating loop as in bq, except that each character is XORed with 112 ^ mask, with
      // mask again picked by index % 7.
      while (true) {
         if (!check) {
            int mask;
            switch (index % 7) {
               case 0:
                  mask = 6;
                  break;
               case 1:
                  mask = 8;
                  break;
               case 2:
                  mask = 44;
                  break;
               case 3:
                  mask = 83;
                  break;
               case 4:
                  mask = 55;
                  break;
               case 5:
                  mask = 77;
                  break;
               default:
                  mask = 116;
                  break;
            }

            chars[index] = (char) (chars[index] ^ (112 ^ mask));
            ++index;
            check = true;
            continue;
         }
         if (length <= index) {
            decoded = new String(chars);
            break;
         }
         check = false;
      }
      lookupKey = decoded;

      while (bs.class.getName().charAt(4) != 'b') {
      }
   }
}
