/*
 * Hands out one crate's rewards to the player of the enclosing animation when the scheduler runs
 * this task. For each reward name listed for the crate, it reads string lists and bounds from the
 * plugin config, under keys built from a decoded string table, the crate name and the reward name.
 * It then picks an amount, messages the player, broadcasts to every online player and dispatches
 * console commands, all with the same placeholder substitutions. Afterwards it lowers the global
 * and per-player animation counters.
 */
package me.PM2.monthlycrate.animations.display;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.monthlycrate.MonthlyCrate;
import me.PM2.monthlycrate.utils.Common;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class DisplayAnimation$3$1 extends BukkitRunnable {
   final DisplayAnimation$3 parent;
   /**
    * Filled once in the static block and read at fixed positions to build config keys, placeholder
    * patterns and the config-error entry.
    */
   private static final String[] strings;

   // The string table is stored in two encoded blocks, each split into length-prefixed parts.
   static {
      String[] decoded = new String[12];
      // decodeParts returns the next free slot, so the second block continues right after the
      // first in one contiguous table.
      int count = decodeParts(decoded, 0, "", '\u0012', 48);
      decodeParts(decoded, count, "", '\t', 26);
      strings = decoded;
   }

   DisplayAnimation$3$1(DisplayAnimation$3 parent) {
      this.parent = parent;
   }

   @Override
   public void run() {
      // Reward names for the crate; a missing or empty list skips straight to the counter updates.
      List list = (List)MonthlyCrate.crateRewards.get(this.parent.animation.crateName);
      MonthlyCrate[] crates = DisplayAnimation.getCrates();
      if(crates == null) {
         return;
      }

      if(list != null && !list.isEmpty()) {
         Iterator iterator = list.iterator();

         while(iterator.hasNext()) {
            String reward = (String)iterator.next();
            FileConfiguration config = MonthlyCrate.getInstance().getConfig();
            // Each key joins the crate name and reward name between fixed table entries, with a
            // different suffix per setting.
            List commands = config.getStringList(strings[8] + this.parent.animation.crateName + strings[0] + reward + strings[10]);
            List messages = Common.colorizeAll(MonthlyCrate.getInstance().getConfig().getStringList(strings[8] + this.parent.animation.crateName + strings[0] + reward + strings[7]));
            List broadcasts = Common.colorizeAll(MonthlyCrate.getInstance().getConfig().getStringList(strings[8] + this.parent.animation.crateName + strings[0] + reward + strings[11]));
            // getInt yields 0 for an absent key, which leaves amount at min below.
            long max = (long)MonthlyCrate.getInstance().getConfig().getInt(strings[8] + this.parent.animation.crateName + strings[0] + reward + strings[1]);
            long min = (long)MonthlyCrate.getInstance().getConfig().getInt(strings[8] + this.parent.animation.crateName + strings[0] + reward + strings[4]);
            // Example: min 2 and max 5 call nextLong(2, 6), giving 2 to 5 inclusive; max 0, or max
            // equal to min, keeps amount at min.
            long amount = min;
            // A reversed range is recorded in configErrors; nextLong then rejects it, the
            // exception is caught and amount stays min.
            if(max < min) {
               MonthlyCrate.configErrors.add(strings[2] + this.parent.animation.crateName + strings[0] + reward + "");
            }

            if(max > 0L && max != min) {
               try {
                  amount = ThreadLocalRandom.current().nextLong(min, max + 1L);
               } catch (Exception e) {
                  if(MonthlyCrate.debug) {
                     System.out.println(e);
                  }
               }
            }

            if(messages != null) {
               for(int i = 0; i < messages.size(); ++i) {
                  // replaceAll treats the table entries as regular expressions; two patterns
                  // become the player's name and one becomes the amount.
                  Common.sendColored(this.parent.animation.player, ((String)messages.get(i)).replaceAll(strings[3], this.parent.animation.player.getName()).replaceAll(strings[9], this.parent.animation.player.getName()).replaceAll(strings[5], Long.toString(amount)));
               }
            }

            if(broadcasts != null) {
               // Every broadcast line goes to every online player, the opener included.
               for(Player online : Bukkit.getOnlinePlayers()) {
                  for(int i = 0; i < broadcasts.size(); ++i) {
                     Common.sendColored(online, ((String)broadcasts.get(i)).replaceAll(strings[3], this.parent.animation.player.getName()).replaceAll(strings[9], this.parent.animation.player.getName()).replaceAll(strings[5], Long.toString(amount)));
                  }
               }
            }

            for(int i = 0; i < commands.size(); ++i) {
               String command = (String)commands.get(i);
               String permission = MonthlyCrate.getInstance().getConfig().getString(strings[8] + this.parent.animation.crateName + strings[0] + reward + strings[6]);
               // Without a permission the command always runs, otherwise only if the player holds it.
               if(permission == null || permission.isEmpty() || this.parent.animation.player.hasPermission(permission)) {
                  ConsoleCommandSender console = Bukkit.getConsoleSender();
                  // Commands run as the console, so the check above is the only permission gate.
                  Bukkit.dispatchCommand(console, command.replaceAll(strings[3], this.parent.animation.player.getName()).replaceAll(strings[9], this.parent.animation.player.getName()).replaceAll(strings[5], Long.toString(amount)).replaceAll(strings[5], Long.toString(amount)));
               }
            }
         }
      }

      // These run after all rewards, also when the list was missing or empty; the player's entry
      // is unboxed, so it must already exist.
      MonthlyCrate.runningAnimations--;
      MonthlyCrate.playerAnimations.put(this.parent.animation.player, Integer.valueOf(((Integer)MonthlyCrate.playerAnimations.get(this.parent.animation.player)).intValue() - 1));
   }

   /**
    * The first part has length firstLength, and each later part is preceded by one char giving its
    * length; parts are decoded into target from count on, and the next free index is returned.
    */
   private static int decodeParts(String[] target, int count, String data, char firstLength, int key) {
      int index = 0;
      char partLength = firstLength;

      while(true) {
         target[count++] = decode(key, toChars(data.substring(index, index + partLength)));
         index += partLength;
         if(index >= data.length()) {
            return count;
         }

         partLength = data.charAt(index);
         ++index;
      }
   }

   /**
    * Single-character parts get one extra XOR before decode; longer parts pass through unchanged.
    */
   private static char[] toChars(String text) {
      char[] chars = text.toCharArray();
      if(chars.length < 2) {
         chars[0] ^= 0x5c;
      }

      return chars;
   }

   /**
    * XORs each char with key combined with one of seven masks picked by position modulo 7, then
    * interns the result.
    */
   private static String decode(int key, char[] chars) {
      for(int i = 0; i < chars.length; ++i) {
         int mask;
         switch(i % 7) {
            case 0:
               mask = 66;
               break;
            case 1:
               mask = 97;
               break;
            case 2:
               mask = 68;
               break;
            case 3:
               mask = 17;
               break;
            case 4:
               mask = 8;
               break;
            case 5:
               mask = 22;
               break;
            default:
               mask = 92;
               break;
         }

         chars[i] = (char)(chars[i] ^ (key ^ mask));
      }

      return new String(chars).intern();
   }
}
