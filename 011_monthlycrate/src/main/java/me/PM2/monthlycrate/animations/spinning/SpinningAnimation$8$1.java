/*
 * Runs a list of console commands for the player of the enclosing spinning animation when the
 * scheduler invokes it. In each command, the first two patterns are replaced by the player's name
 * and the third by a number fixed at construction. The static initializer builds the patterns
 * through toChars and decrypt before any instance runs.
 */
package me.PM2.monthlycrate.animations.spinning;

import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

class SpinningAnimation$8$1 extends BukkitRunnable {
   /**
    * Captures the enclosing animation, the commands, an optional permission, and the number that
    * is substituted into every command.
    */
   SpinningAnimation$8$1(SpinningAnimation$8 var1, List var2, String var3, long var4) {
      super();
      this.outer = var1;
      this.commands = var2;
      this.permission = var3;
      this.finalRandNumber = var4;
   }

   @Override
   public void run() {
      Iterator iterator = this.commands.iterator();

      while(iterator.hasNext()) {
         String command = (String)iterator.next();

         // Without a permission every command runs; otherwise the player needs it
         if(this.permission == null || this.permission.isEmpty() || this.outer.this$0.player.hasPermission(this.permission)) {
            // replaceAll treats each pattern as a regular expression. The console sends the
            // command, so the player's own permissions don't limit what it does.
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replaceAll(placeholders[0], this.outer.this$0.player.getName()).replaceAll(placeholders[1], this.outer.this$0.player.getName()).replaceAll(placeholders[2], Long.toString(this.finalRandNumber)));
         }
      }
   }

   // XORs each character with the seed and a key that cycles every seven positions
   private static String decrypt(int seed, char[] chars) {
      for(int i = 0; i < chars.length; ++i) {
         int key;
         switch(i % 7) {
         case 0:
            key = 33;
            break;
         case 1:
            key = 101;
            break;
         case 2:
            key = 32;
            break;
         case 3:
            key = 12;
            break;
         case 4:
            key = 112;
            break;
         case 5:
            key = 89;
            break;
         default:
            key = 69;
         }

         // The seed and the position key are combined first: with seed 48 and i = 8 (i % 7 = 1),
         // the character is XORed with 48 ^ 101 = 85.
         chars[i] = (char)(chars[i] ^ (seed ^ key));
      }

      // intern returns the pooled instance, so equal decoded strings share one object.
      return (new String(chars)).intern();
   }

   private static char[] toChars(String text) {
      char[] chars = text.toCharArray();
      if(chars.length < 2) {
         chars[0] = (char)(chars[0] ^ 0x45);
      }

      return chars;
   }

   static {
      String[] decoded = new String[3];
      int index = 0;
      String encoded = "";
      int length = "".length();
      char chunkLength = '\r';
      int position = -1;

      // Each chunk is preceded by a character holding the length of the next chunk
      while(true) {
         ++position;
         decoded[index++] = decrypt(48, toChars(encoded.substring(position, position + chunkLength)));
         // Moves past the chunk just decoded and stops at the end of the encoded text.
         if((position += chunkLength) >= length) {
            break;
         }

         chunkLength = encoded.charAt(position);
      }

      placeholders = decoded;
   }

   final SpinningAnimation$8 outer;
   private final List commands;
   private final String permission;
   private final long finalRandNumber;
   /**
    * Set once in the static initializer and read by run as three regular-expression patterns.
    */
   private static final String[] placeholders;
}
