/*
 * Gives out a crate reward when a spun item's display ends. The item's first lore line names the
 * reward, and its last line may hold an amount. That name keys the animation's config maps for
 * permission, commands, messages and broadcasts. If the player qualifies, each command runs as its
 * own task and the texts are sent with placeholders filled in. Effects then play at the hologram,
 * an extra smoke task runs when it is the selected one, and both holograms are removed.
 */
package me.PM2.monthlycrate.animations.spinning;

import java.util.Iterator;
import java.util.List;

import me.PM2.monthlycrate.MonthlyCrate;
import me.PM2.monthlycrate.hologramHandler.Hologram;
import me.PM2.monthlycrate.utils.Common;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

class SpinningAnimation$7 extends BukkitRunnable {
   final SpinningAnimation this$0;
   private final ItemStack val$item;
   private final Hologram val$stand;
   private final Hologram val$smallStand;
   /**
    * Index 0 marks the amount in the lore line, 1 and 3 are replaced by a player name, and 2 by
    * the amount.
    */
   private static final String[] placeholders;

   static {
      // Each part is preceded by a char giving its length, except the first of each string, which
      // uses 13 or 17. Parts of the first string are XOR-transformed with key 15 and parts of the
      // second with key 127, and the loop stops after the second string's last part.
      String[] decoded = new String[4];
      int count = 0;
      String data = "";
      int dataLength = "".length();
      char partLength = '\r';
      int index = -1;

      outer:
      while (true) {
         int key = 15;
         index++;
         String part = data.substring(index, index + partLength);
         int stage = -1;

         while (true) {
            String value = decodeString(key, toXoredChars(part));
            switch (stage) {
            case 0:
               decoded[count++] = value;
               // The index now points at the next part's length char, which the following index++
               // steps over.
               if ((index += partLength) < dataLength) {
                  partLength = data.charAt(index);
                  break;
               }

               break outer;
            default:
               decoded[count++] = value;
               if ((index += partLength) < dataLength) {
                  partLength = data.charAt(index);
                  continue outer;
               }

               // The first string is used up, so the loop switches to the second source and falls
               // through to the key-127 stage.
               data = "";
               dataLength = "".length();
               partLength = '\u0011';
               index = -1;
               break;
            }

            key = 127;
            index++;
            part = data.substring(index, index + partLength);
            stage = 0;
         }
      }

      placeholders = decoded;
   }

   SpinningAnimation$7(SpinningAnimation animation, ItemStack item, Hologram stand, Hologram smallStand) {
      this.this$0 = animation;
      this.val$item = item;
      this.val$stand = stand;
      this.val$smallStand = smallStand;
   }

   @Override
   public void run() {
      // Returning here skips removal, so the holograms stay in place.
      if (this.val$item == null) {
         return;
      }

      // An item without lore gets no reward, but effects still play and the holograms are still
      // removed.
      if (this.val$item.getItemMeta().hasLore()) {
         String crateName = (String) this.val$item.getItemMeta().getLore().get(0);
         List commands = (List) this.this$0.config.getCommands().get(crateName);
         String lastLine = (String) this.val$item.getItemMeta().getLore().get(this.val$item.getItemMeta().getLore().size() - 1);

         // The last lore line may carry the reward amount; default is 1
         long amount = 1L;
         // E.g. a last line of the token followed by 5 gives amount 5, and the token alone keeps
         // 1. replaceAll reads the token as a regex, and leftover text that is not a whole number
         // makes parseLong throw.
         if (lastLine.contains(placeholders[0])) {
            String amountText = lastLine.replaceAll(placeholders[0], "");
            if (amountText != null && !amountText.equals("") && !amountText.isEmpty()) {
               amount = Long.parseLong(amountText);
            }
         }

         String permission = (String) this.this$0.config.getPermissions().get(crateName);
         // A missing or empty permission opens the reward to everyone; a player lacking a set one
         // gets nothing.
         if (permission == null || permission.isEmpty() || this.this$0.player.hasPermission(permission)) {
            Iterator iterator = commands.iterator();
            while (iterator.hasNext()) {
               String command = (String) iterator.next();
               // Each command runs in its own task on the next server tick and carries the parsed
               // amount.
               new SpinningAnimation$7$1(this, command, amount).runTask(MonthlyCrate.getInstance());
            }

            List messages = (List) this.this$0.config.getMessages().get(crateName);
            if (messages != null && !messages.isEmpty()) {
               for (Object line : messages) {
                  String message = (String) line;
                  Player player = this.this$0.player;
                  Common.sendColored(player, message.replaceAll(placeholders[3], this.this$0.player.getName())
                        .replaceAll(placeholders[1], this.this$0.player.getName())
                        .replaceAll(placeholders[2], Long.toString(amount))
                        .replaceAll(placeholders[2], Long.toString(amount)));
               }
            }

            List broadcasts = (List) this.this$0.config.getBroadcasts().get(crateName);
            if (broadcasts != null && !broadcasts.isEmpty()) {
               // Names in broadcasts are filled in per viewer, so each online player sees their
               // own name.
               for (Player online : Bukkit.getOnlinePlayers()) {
                  for (Object line : broadcasts) {
                     String message = (String) line;
                     Common.sendColored(online, message.replaceAll(placeholders[3], online.getName())
                           .replaceAll(placeholders[1], online.getName())
                           .replaceAll(placeholders[2], Long.toString(amount)));
                  }
               }
            }
         }
      }

      MonthlyCrate.playEffectAt(this.val$stand.getLocation());

      // Holograms are compared by reference, so only the chosen one gets the extra effects.
      if (this.this$0.selectedStand == this.val$stand) {
         MonthlyCrate.playEffectAt(this.val$stand.getLocation());
         MonthlyCrate.playEffectAt(this.val$stand.getLocation());
         new SpinningAnimation$7$2(this, this.val$stand).runTask(MonthlyCrate.getInstance());
      }

      this.val$stand.remove();
      this.val$smallStand.remove();
   }

   private static char[] toXoredChars(String value) {
      char[] chars = value.toCharArray();
      if (chars.length < 2) {
         chars[0] ^= 0x69;
      }

      return chars;
   }

   /**
    * The mask cycles by index modulo 7; e.g. index 0 with key 15 XORs by 15 ^ 63 = 48.
    */
   private static String decodeString(int key, char[] chars) {
      for (int index = 0; index < chars.length; index++) {
         int mask;
         switch (index % 7) {
         case 0:
            mask = 63;
            break;
         case 1:
            mask = 4;
            break;
         case 2:
            mask = 96;
            break;
         case 3:
            mask = 60;
            break;
         case 4:
            mask = 40;
            break;
         case 5:
            mask = 47;
            break;
         default:
            mask = 105;
            break;
         }

         chars[index] = (char) (chars[index] ^ (key ^ mask));
      }

      return new String(chars).intern();
   }
}
