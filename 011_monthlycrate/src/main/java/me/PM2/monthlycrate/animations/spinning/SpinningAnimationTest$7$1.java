/*
 * Runs a reward string as a console command after filling in placeholders. The first two
 * placeholders become the player's name, and the third becomes the random number captured at
 * construction. The placeholder texts are unpacked once in the static block, before any instance
 * can run.
 */
package me.PM2.monthlycrate.animations.spinning;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

class SpinningAnimationTest$7$1 extends BukkitRunnable {
   final SpinningAnimationTest$7 this$1;
   private final String val$reward;
   private final long val$RandNumber;
   /**
    * Exactly three entries, filled by the static block, and run reads indexes 0 to 2.
    */
   private static final String[] placeholders;

   static {
      String[] decoded = new String[3];
      int index = 0;
      String packed = "";
      int length = "".length();
      char partLength = '\r';
      int pos = -1;

      // each part is preceded by a char holding its length
      while (true) {
         // pos starts at -1, so this first step lands at 0. For the first part, whose length 13
         // comes from '\r', the substring covers chars 0 to 12 and pos then becomes 13. Unless
         // that reaches the end, the char at 13 gives the next part's length, and that part begins
         // at 14.
         pos++;
         String part = decodeString(118, prepareChars(packed.substring(pos, pos + partLength)));
         // decoded has three slots, so the packed text may hold at most three parts; a fourth
         // would index past the array.
         decoded[index++] = part;
         if ((pos += partLength) >= length) {
            break;
         }
         partLength = packed.charAt(pos);
      }

      placeholders = decoded;
   }

   SpinningAnimationTest$7$1(SpinningAnimationTest$7 outer, String reward, long randNumber) {
      this.this$1 = outer;
      this.val$reward = reward;
      this.val$RandNumber = randNumber;
   }

   @Override
   public void run() {
      // Dispatches as the console sender, so the command is not limited by the player's own
      // permissions.
      Bukkit.dispatchCommand(Bukkit.getConsoleSender(), this.val$reward.replace(placeholders[0], this.this$1.outer.player.getName()).replace(placeholders[1], this.this$1.outer.player.getName()).replace(placeholders[2], Long.toString(this.val$RandNumber)).replace(placeholders[2], Long.toString(this.val$RandNumber)));
   }

   private static char[] prepareChars(String s) {
      char[] chars = s.toCharArray();
      if (chars.length < 2) {
         chars[0] ^= 0x22;
      }
      return chars;
   }

   private static String decodeString(int i, char[] chars) {
      int l = chars.length;

      for(int n = 0; l > n; n++) {
         chars[n] ^= i ^ (n % 7 == 0 ? 61 : (n % 7 == 1 ? 51 : (n % 7 == 2 ? 80 : (n % 7 == 3 ? 67 : (n % 7 == 4 ? 123 : (n % 7 == 5 ? 29 : 34))))));
      }

      return (new String(chars)).intern();
   }
}
