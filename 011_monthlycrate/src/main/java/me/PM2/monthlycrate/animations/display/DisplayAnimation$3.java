/*
 * Runs once as a scheduled task at the end of a display animation: it reads the reward item held
 * by each of the animation's three armor stands and, for each item with lore, runs the configured
 * console commands, records the item, messages the winner and broadcasts to online players. The
 * first lore line serves as the reward's config key, and an optional marker on the last lore line
 * supplies an amount that is filled into the item name, commands and messages. Config suffixes,
 * placeholders and the legacy effect name all come from a string table that the static initializer
 * decodes with the two XOR helpers at the bottom. After the rewards it plays an effect at the main
 * stand, unregisters and removes all four stands, and schedules a follow-up task one second later.
 */
package me.PM2.monthlycrate.animations.display;

import java.util.List;

import me.PM2.monthlycrate.MonthlyCrate;
import me.PM2.monthlycrate.utils.Common;
import me.PM2.monthlycrate.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Bound to one DisplayAnimation and meant to run only after the three stands hold their reward
 * items, because every reward is read back from the stands' hands.
 */
class DisplayAnimation$3 extends BukkitRunnable {
   /**
    * The owning animation; run reads its stands, player and mainStand and writes its rewardKey and
    * rewardItems, so those must exist before this task is scheduled.
    */
   final DisplayAnimation animation;
   /**
    * Decoded once at class load and shared by every instance; indices 0, 1, 4 and 8 are appended
    * to the reward key as config paths, 2, 3, 6 and 7 are used as regex patterns in replaceAll,
    * and 5 is passed to Effect.valueOf.
    */
   private static final String[] keyStrings;

   static {
      // Holds the parts of both passes in order; count is not reset between passes, so the second
      // pass's parts follow the first pass's parts in the array.
      String[] decoded = new String[9];
      int count = 0;
      String packed = "";
      int packedLength = packed.length();
      // The first part of the first pass is 9 characters long, the numeric value of the tab
      // character.
      char partLength = '\t';
      // Starts at -1 so that the increment at the top of the loop lands on position 0 for the
      // first part.
      int index = -1;
      int key = 83;
      boolean secondPart = false;

      // Each packed string holds length-prefixed parts; the first part's length is given up front
      while (true) {
         // Steps over the length character: after a 9-character part at positions 0 to 8, the
         // length sits at 9 and the next part starts at 10.
         index++;
         decoded[count++] = xorDecrypt(key, toCharBuffer(packed.substring(index, index + partLength)));
         // If input remains, the character right after the part is read as the next part's length,
         // so a character with value 5 makes the next substring five characters long.
         if ((index += partLength) < packedLength) {
            partLength = packed.charAt(index);
            continue;
         }

         // Reaching this point a second time means both packed inputs are used up.
         if (secondPart) {
            break;
         }

         // Switches to the second input, whose first part is 13 characters long (the carriage
         // return value) and whose parts are decoded with key 26 instead of 83.
         secondPart = true;
         packed = "";
         packedLength = packed.length();
         partLength = '\r';
         index = -1;
         key = 26;
      }

      keyStrings = decoded;
   }

   DisplayAnimation$3(DisplayAnimation displayAnimation) {
      super();
      this.animation = displayAnimation;
   }

   @Override
   public void run() {
      // The stands are taken by fixed index, so the animation's stands array must have at least
      // three entries.
      ArmorStand first = this.animation.stands[0];
      ArmorStand second = this.animation.stands[1];
      ArmorStand third = this.animation.stands[2];

      // Each of the stand blocks below follows the same steps; an item only counts as a reward if
      // it has lore, since the first lore line is used as the config key.
      if (!first.getItemInHand().getType().equals(Material.AIR)) {
         ItemStack stack = first.getItemInHand();
         if (stack.getItemMeta().hasLore()) {
            ItemMeta meta = stack.getItemMeta();
            String rewardKey = meta.getLore().get(0);
            // Overwritten by every stand that yields a reward, so once run finishes the animation
            // keeps the key of the last stand processed.
            this.animation.rewardKey = rewardKey;
            // Bukkit's getStringList gives an empty list for a missing path; then no command runs
            // and amount stays 0.
            List<String> commands = MonthlyCrate.getInstance().getConfig().getStringList(rewardKey + keyStrings[0]);
            long amount = 0L;

            for (int i = 0; i < commands.size(); i++) {
               String command = commands.get(i);
               // The last lore line is read again on every command, so parsing and the
               // display-name update repeat per command; with no commands the name keeps its
               // placeholder.
               String lastLine = stack.getItemMeta().getLore().get(stack.getItemMeta().getLore().size() - 1);
               // The last lore line may carry an amount that is filled into the item name and commands
               if (lastLine.contains(keyStrings[3])) {
                  // What remains after removing the marker (matched as a regex) must be a plain
                  // number; any other leftover text makes parseLong throw NumberFormatException
                  // and ends the task before the stands are removed.
                  amount = Long.parseLong(lastLine.replaceAll(keyStrings[3], ""));
                  String displayName = stack.getItemMeta().getDisplayName();
                  meta.setDisplayName(displayName.replaceAll(keyStrings[6], Long.toString(amount)));
                  stack.setItemMeta(meta);
               }

               // The permission is looked up once per command; a missing or empty value means the
               // command runs without any check.
               String permission = MonthlyCrate.getInstance().getConfig().getString(rewardKey + keyStrings[4]);
               if (permission == null || permission.isEmpty() || this.animation.player.hasPermission(permission)) {
                  // Runs with console rights after the placeholders are replaced with the player's
                  // name and the amount, which is 0 if no marker was found on the last lore line.
                  Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command
                        .replaceAll(keyStrings[7], this.animation.player.getName())
                        .replaceAll(keyStrings[2], this.animation.player.getName())
                        .replaceAll(keyStrings[6], Long.toString(amount))
                        .replaceAll(keyStrings[6], Long.toString(amount)));
               }
            }

            // Added whether or not any command passed the permission check, so rewardItems gets
            // every lore-bearing item processed here.
            this.animation.rewardItems.add(stack);
            List<String> messages = MonthlyCrate.getInstance().getConfig().getStringList(rewardKey + keyStrings[1]);
            if (messages != null) {
               for (String message : messages) {
                  // Messages use the same placeholders as commands, with the amount already
                  // settled by the command loop above.
                  Common.sendColored(this.animation.player, message
                        .replaceAll(keyStrings[7], this.animation.player.getName())
                        .replaceAll(keyStrings[2], this.animation.player.getName())
                        .replaceAll(keyStrings[6], Long.toString(amount)));
               }
            }

            // Each broadcast line goes to every online player in turn, the winner included, so the
            // inner loop runs once per player for the whole list.
            List<String> broadcast = MonthlyCrate.getInstance().getConfig().getStringList(rewardKey + keyStrings[8]);
            if (broadcast != null) {
               for (Player online : Bukkit.getOnlinePlayers()) {
                  for (String line : broadcast) {
                     Common.sendColored(online, line
                           .replaceAll(keyStrings[7], this.animation.player.getName())
                           .replaceAll(keyStrings[2], this.animation.player.getName())
                           .replaceAll(keyStrings[6], Long.toString(amount)));
                  }
               }
            }
         }
      }

      // Same steps as the first stand; if this stand yields a reward, its lore key replaces the
      // first stand's rewardKey.
      if (!second.getItemInHand().getType().equals(Material.AIR)) {
         ItemStack stack = second.getItemInHand();
         if (stack.getItemMeta().hasLore()) {
            ItemMeta meta = stack.getItemMeta();
            String rewardKey = meta.getLore().get(0);
            this.animation.rewardKey = rewardKey;
            List<String> commands = MonthlyCrate.getInstance().getConfig().getStringList(rewardKey + keyStrings[0]);
            long amount = 0L;

            for (int i = 0; i < commands.size(); i++) {
               String command = commands.get(i);
               String lastLine = stack.getItemMeta().getLore().get(stack.getItemMeta().getLore().size() - 1);
               if (lastLine.contains(keyStrings[3])) {
                  amount = Long.parseLong(lastLine.replaceAll(keyStrings[3], ""));
                  String displayName = stack.getItemMeta().getDisplayName();
                  meta.setDisplayName(displayName.replaceAll(keyStrings[6], Long.toString(amount)));
                  stack.setItemMeta(meta);
               }

               String permission = MonthlyCrate.getInstance().getConfig().getString(rewardKey + keyStrings[4]);
               if (permission == null || permission.isEmpty() || this.animation.player.hasPermission(permission)) {
                  Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command
                        .replaceAll(keyStrings[7], this.animation.player.getName())
                        .replaceAll(keyStrings[2], this.animation.player.getName())
                        .replaceAll(keyStrings[6], Long.toString(amount))
                        .replaceAll(keyStrings[6], Long.toString(amount)));
               }
            }

            this.animation.rewardItems.add(stack);
            List<String> messages = MonthlyCrate.getInstance().getConfig().getStringList(rewardKey + keyStrings[1]);
            if (messages != null) {
               for (String message : messages) {
                  Common.sendColored(this.animation.player, message
                        .replaceAll(keyStrings[7], this.animation.player.getName())
                        .replaceAll(keyStrings[2], this.animation.player.getName())
                        .replaceAll(keyStrings[6], Long.toString(amount)));
               }
            }

            List<String> broadcast = MonthlyCrate.getInstance().getConfig().getStringList(rewardKey + keyStrings[8]);
            if (broadcast != null) {
               for (Player online : Bukkit.getOnlinePlayers()) {
                  for (String line : broadcast) {
                     Common.sendColored(online, line
                           .replaceAll(keyStrings[7], this.animation.player.getName())
                           .replaceAll(keyStrings[2], this.animation.player.getName())
                           .replaceAll(keyStrings[6], Long.toString(amount)));
                  }
               }
            }
         }
      }

      // Same steps for the third stand, whose key becomes the final rewardKey when it has lore.
      if (!third.getItemInHand().getType().equals(Material.AIR)) {
         ItemStack stack = third.getItemInHand();
         if (stack.getItemMeta().hasLore()) {
            ItemMeta meta = stack.getItemMeta();
            String rewardKey = meta.getLore().get(0);
            this.animation.rewardKey = rewardKey;
            List<String> commands = MonthlyCrate.getInstance().getConfig().getStringList(rewardKey + keyStrings[0]);
            long amount = 0L;

            for (int i = 0; i < commands.size(); i++) {
               String command = commands.get(i);
               String lastLine = stack.getItemMeta().getLore().get(stack.getItemMeta().getLore().size() - 1);
               if (lastLine.contains(keyStrings[3])) {
                  amount = Long.parseLong(lastLine.replaceAll(keyStrings[3], ""));
                  String displayName = stack.getItemMeta().getDisplayName();
                  meta.setDisplayName(displayName.replaceAll(keyStrings[6], Long.toString(amount)));
                  stack.setItemMeta(meta);
               }

               String permission = MonthlyCrate.getInstance().getConfig().getString(rewardKey + keyStrings[4]);
               if (permission == null || permission.isEmpty() || this.animation.player.hasPermission(permission)) {
                  Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command
                        .replaceAll(keyStrings[7], this.animation.player.getName())
                        .replaceAll(keyStrings[2], this.animation.player.getName())
                        .replaceAll(keyStrings[6], Long.toString(amount))
                        .replaceAll(keyStrings[6], Long.toString(amount)));
               }
            }

            this.animation.rewardItems.add(stack);
            List<String> messages = MonthlyCrate.getInstance().getConfig().getStringList(rewardKey + keyStrings[1]);
            if (messages != null) {
               for (String message : messages) {
                  Common.sendColored(this.animation.player, message
                        .replaceAll(keyStrings[7], this.animation.player.getName())
                        .replaceAll(keyStrings[2], this.animation.player.getName())
                        .replaceAll(keyStrings[6], Long.toString(amount)));
               }
            }

            List<String> broadcast = MonthlyCrate.getInstance().getConfig().getStringList(rewardKey + keyStrings[8]);
            if (broadcast != null) {
               for (Player online : Bukkit.getOnlinePlayers()) {
                  for (String line : broadcast) {
                     Common.sendColored(online, line
                           .replaceAll(keyStrings[7], this.animation.player.getName())
                           .replaceAll(keyStrings[2], this.animation.player.getName())
                           .replaceAll(keyStrings[6], Long.toString(amount)));
                  }
               }
            }
         }
      } else if (third.getItemInHand().hasItemMeta()
            && third.getItemInHand().getItemMeta().hasLore()
            && !third.getItemInHand().getItemMeta().getLore().isEmpty()
            && third.getItemInHand().getItemMeta().getLore().size() > 0) {
         // An item reported as air can still carry lore on this stand
         ItemStack stack = third.getItemInHand();
         if (stack.getItemMeta().hasLore()) {
            ItemMeta meta = stack.getItemMeta();
            String rewardKey = meta.getLore().get(0);
            this.animation.rewardKey = rewardKey;
            List<String> commands = MonthlyCrate.getInstance().getConfig().getStringList(rewardKey + keyStrings[0]);
            long amount = 0L;

            for (int i = 0; i < commands.size(); i++) {
               String command = commands.get(i);
               String lastLine = stack.getItemMeta().getLore().get(stack.getItemMeta().getLore().size() - 1);
               if (lastLine.contains(keyStrings[3])) {
                  amount = Long.parseLong(lastLine.replaceAll(keyStrings[3], ""));
                  String displayName = stack.getItemMeta().getDisplayName();
                  meta.setDisplayName(displayName.replaceAll(keyStrings[6], Long.toString(amount)));
                  stack.setItemMeta(meta);
               }

               String permission = MonthlyCrate.getInstance().getConfig().getString(rewardKey + keyStrings[4]);
               if (permission == null || permission.isEmpty() || this.animation.player.hasPermission(permission)) {
                  Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command
                        .replaceAll(keyStrings[7], this.animation.player.getName())
                        .replaceAll(keyStrings[2], this.animation.player.getName())
                        .replaceAll(keyStrings[6], Long.toString(amount))
                        .replaceAll(keyStrings[6], Long.toString(amount)));
               }
            }

            this.animation.rewardItems.add(stack);
            List<String> messages = MonthlyCrate.getInstance().getConfig().getStringList(rewardKey + keyStrings[1]);
            if (messages != null) {
               for (String message : messages) {
                  Common.sendColored(this.animation.player, message
                        .replaceAll(keyStrings[7], this.animation.player.getName())
                        .replaceAll(keyStrings[2], this.animation.player.getName())
                        .replaceAll(keyStrings[6], Long.toString(amount)));
               }
            }

            List<String> broadcast = MonthlyCrate.getInstance().getConfig().getStringList(rewardKey + keyStrings[8]);
            if (broadcast != null) {
               for (Player online : Bukkit.getOnlinePlayers()) {
                  for (String line : broadcast) {
                     Common.sendColored(online, line
                           .replaceAll(keyStrings[7], this.animation.player.getName())
                           .replaceAll(keyStrings[2], this.animation.player.getName())
                           .replaceAll(keyStrings[6], Long.toString(amount)));
                  }
               }
            }
         }
      }

      // Effects run only after all rewards are handed out, and the location is taken before the
      // main stand is removed below.
      Location location = this.animation.mainStand.getLocation();
      // Ten single plays at one spot stack into a single burst rather than a spread.
      for (int i = 0; i < 10; i++) {
         if (Utils.isLegacyVersion()) {
            // Effect.valueOf throws IllegalArgumentException when the name matches no constant on
            // the running server.
            location.getWorld().playEffect(location, Effect.valueOf(keyStrings[5]), 1);
         } else {
            location.getWorld().spawnParticle(Particle.LAVA, location, 1);
         }
      }

      // Each stand is unregistered from the plugin before it is removed from the world, keeping
      // the plugin's stand records in step with the entities.
      MonthlyCrate.unregisterStand(this.animation.mainStand);
      this.animation.mainStand.remove();
      MonthlyCrate.unregisterStand(first);
      first.remove();
      MonthlyCrate.unregisterStand(second);
      second.remove();
      MonthlyCrate.unregisterStand(third);
      third.remove();
      // 20 ticks is one second at the normal server rate; the follow-up task receives this task
      // and so can reach the animation through it.
      new DisplayAnimation$3$1(this).runTaskLater(MonthlyCrate.getInstance(), 20L);
   }

   /**
    * Changes only a one-character part, XORing its single character with 42; longer parts come
    * back with their characters as they were. toCharArray makes a new array, so the string itself
    * stays untouched.
    */
   private static char[] toCharBuffer(String key) {
      char[] arr = key.toCharArray();
      if(arr.length < 2) {
         arr[0] = (char)(arr[0] ^ 42);
      }
      return arr;
   }

   /**
    * XORs every character in place with the key combined with a mask picked by position, then
    * turns the array into a string.
    */
   private static String xorDecrypt(int key, char[] data) {
      int q = 0;
      int j = data.length;
      char[] charArr = data;
      while(j > q) {
         int mask;
         // The mask repeats every seven positions: position 8 gives 8 % 7 = 1 and uses 122, the
         // same as position 1.
         switch(q % 7) {
            case 0:
               mask = 83;
               break;
            case 1:
               mask = 122;
               break;
            case 2:
               mask = 3;
               break;
            case 3:
               mask = 93;
               break;
            case 4:
               mask = 19;
               break;
            case 5:
               mask = 101;
               break;
            default:
               mask = 42;
               break;
         }
         // The array index is evaluated before q++ takes effect and the right side reads q-1, so
         // both sides address the same slot, which is overwritten with its character XOR (key ^
         // mask).
         charArr[q++] = (char) (charArr[q-1] ^ (key ^ mask));
      }
      // intern returns the pooled instance, so equal decoded strings share one object.
      return new String(charArr).intern();
   }
}
