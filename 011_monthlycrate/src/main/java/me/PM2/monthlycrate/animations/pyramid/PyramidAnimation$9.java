/*
 * Runs one scheduled step of a pyramid crate animation for the armor stand at index 2 and its
 * name-tag stand. If the shared animation is in reveal mode, it strikes a lightning effect, swaps
 * in the fifth reward and poses the stand's arm to suit the item. It then labels the stand and
 * adds the reward to the animation's rewardItems. For a reward whose first lore line keys a config
 * section, it picks an amount, runs that section's console commands and sends its messages. Config
 * key suffixes and placeholder patterns come from a static string table built once when the class
 * loads.
 */
package me.PM2.monthlycrate.animations.pyramid;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.monthlycrate.MonthlyCrate;
import me.PM2.monthlycrate.items.Items;
import me.PM2.monthlycrate.items.Items2;
import me.PM2.monthlycrate.items.Tools;
import me.PM2.monthlycrate.items.Tools2;
import me.PM2.monthlycrate.utils.Common;
import me.PM2.monthlycrate.utils.PreRewardGiveEvent;
import me.PM2.monthlycrate.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.EulerAngle;

class PyramidAnimation$9 extends BukkitRunnable {
   /**
    * Shared animation state read and changed here: stands, nameStands, world, player, reveal and
    * rewardItems.
    */
   final PyramidAnimation animation;
   /**
    * Only index 4 of this list is read, and only in reveal mode.
    */
   private final List rewards;
   private final PreRewardGiveEvent event;
   /**
    * Holds ten entries: config key suffixes and placeholder patterns, looked up by index.
    */
   private static final String[] STRINGS;

   // Builds the string table from the encoded chunks.
   static {
      String[] decoded = new String[10];
      int index = 0;
      String encoded = "";
      int length = "".length();
      char chunkLength = '\t';
      // Starts at -1 because each pass first advances past the character that holds the chunk
      // length.
      int position = -1;
      outer:
      while(true) {
         // The default stage decodes with key 41, and stage 0 then decodes with key 97.
         int key = 41;
         ++position;
         String chunk = encoded.substring(position, position + chunkLength);
         int stage = -1;
         while(true) {
            String value = decode(key, toCharArray(chunk));
            switch(stage) {
            case 0:
               decoded[index++] = value;
               // After each chunk, position moves past it, and the character found there gives the
               // next chunk's length.
               if((position += chunkLength) < length) {
                  chunkLength = encoded.charAt(position);
                  break;
               }
               // The table is published only once stage 0 passes the end of its input.
               STRINGS = decoded;
               break outer;
            default:
               decoded[index++] = value;
               if((position += chunkLength) < length) {
                  chunkLength = encoded.charAt(position);
                  continue outer;
               }
               encoded = "";
               length = "".length();
               chunkLength = 'y';
               position = -1;
               break;
            }
            key = 97;
            ++position;
            chunk = encoded.substring(position, position + chunkLength);
            stage = 0;
         }
      }
   }

   PyramidAnimation$9(PyramidAnimation animation, List rewards, PreRewardGiveEvent event) {
      this.animation = animation;
      this.rewards = rewards;
      this.event = event;
   }

   @Override
   public void run() {
      ItemStack reward = this.animation.stands[2].getItemInHand();
      if(this.animation.reveal) {
         ArmorStand stand = this.animation.stands[2];
         Location location = stand.getLocation();
         // The lightning strike and the name tag both use the same offset from the stand: 0.2 less
         // in X and 0.25 less in Z.
         location.setX(this.animation.stands[2].getLocation().getX() - 0.2D);
         location.setZ(this.animation.stands[2].getLocation().getZ() - 0.25D);
         this.animation.world.strikeLightningEffect(location);
         reward = (ItemStack)this.rewards.get(4);
         // Clears the hand before the arm pose changes, so the old item is never shown in the new
         // pose.
         this.animation.stands[2].setItemInHand(new ItemStack(Material.AIR));
         boolean legacy = Utils.isLegacyVersion();
         // Arm pose depends on whether the reward is a tool, a plain item or a block
         if(legacy ? Tools.isTool(reward.getType()) : Tools2.isTool(reward.getType())) {
            this.animation.stands[2].setRightArmPose(new EulerAngle(Math.toRadians(73.0D), Math.toRadians(59.0D), Math.toRadians(20.0D)));
         } else if(legacy ? Items.isItem(reward.getType()) : Items2.isItem(reward.getType())) {
            this.animation.stands[2].setRightArmPose(new EulerAngle(Math.toRadians(49.0D), Math.toRadians(40.0D), Math.toRadians(0.0D)));
         } else {
            this.animation.stands[2].setRightArmPose(new EulerAngle(Math.toRadians(40.0D), Math.toRadians(344.0D), Math.toRadians(330.0D)));
         }

         String displayName = reward.getItemMeta().getDisplayName();
         // The name tag is hidden while it moves, then shown again with the new name.
         this.animation.nameStands[2].setCustomNameVisible(false);
         Location tagLocation = this.animation.stands[2].getLocation();
         tagLocation.setX(this.animation.stands[2].getLocation().getX() - 0.2D);
         tagLocation.setZ(this.animation.stands[2].getLocation().getZ() - 0.25D);
         this.animation.nameStands[2].teleport(tagLocation);
         this.animation.stands[2].setItemInHand(reward);
         this.animation.nameStands[2].setCustomNameVisible(true);
         this.animation.nameStands[2].setCustomName(Common.colorize(displayName));
      }

      this.animation.nameStands[2].setCustomName(Common.colorize(reward.getItemMeta().getDisplayName()));
      ArmorStand nameTag = this.animation.nameStands[2];
      nameTag.setCustomNameVisible(true);
      ItemMeta meta = reward.getItemMeta();
      // An item with no lore has no config section, so it is recorded and nothing else is run.
      if(!meta.hasLore()) {
         this.animation.rewardItems.add(reward);
         return;
      }

      meta = reward.getItemMeta();
      // The first lore line serves as the config path prefix, and every key read below is built
      // from it.
      String rewardKey = (String)meta.getLore().get(0);
      List commands = MonthlyCrate.getInstance().getConfig().getStringList(rewardKey + STRINGS[0]);
      int size = commands.size();
      long amount = 0L;

      for(int index = 0; index < size; ++index) {
         String command = (String)commands.get(index);
         FileConfiguration config = MonthlyCrate.getInstance().getConfig();
         long max = config.getLong(rewardKey + STRINGS[4]);
         long min = MonthlyCrate.getInstance().getConfig().getLong(rewardKey + STRINGS[3]);
         // The amount is reset to min only on the first command, and later commands reuse the same
         // value.
         amount = index == 0 ? min : amount;
         if(max < min) {
            // A max below min is logged once for each command in the list.
            MonthlyCrate.configErrors.add(STRINGS[8] + rewardKey + "");
         }

         // Draws once, from min to max inclusive; for example, min 5 and max 10 give nextLong(5,
         // 11), which returns 5 to 10. A range that nextLong rejects is caught, and the amount
         // then stays at min.
         if(index == 0 && max > 0L && max != min) {
            try {
               amount = ThreadLocalRandom.current().nextLong(min, max + 1L);
            } catch(Exception e) {
               if(MonthlyCrate.debug) {
                  System.out.println(e);
               }
            }
         }

         // Table entries are passed to replaceAll as regular expressions. After the first pass,
         // the name no longer contains the placeholder, so later passes leave it as it is.
         String displayName = meta.getDisplayName().replaceAll(STRINGS[9], Long.toString(amount));
         meta.setDisplayName(displayName);
         this.animation.nameStands[2].setCustomName(Common.colorize(displayName));
         reward.setItemMeta(meta);
         // The reward is recorded once, even when there are several commands.
         if(index == 0) {
            this.animation.rewardItems.add(reward);
         }

         if(!this.event.isCancelled()) {
            String permission = MonthlyCrate.getInstance().getConfig().getString(rewardKey + STRINGS[2]);
            // No permission, or an empty one, allows the command; otherwise the opening player
            // must hold that permission.
            if("".equals(permission) || permission == null || this.animation.player.hasPermission(permission)) {
               ConsoleCommandSender console = Bukkit.getConsoleSender();
               // Runs as the console, with two patterns replaced by the player's name and one by
               // the amount.
               Bukkit.dispatchCommand(console, command.replaceAll(STRINGS[7], this.animation.player.getName()).replaceAll(STRINGS[1], this.animation.player.getName()).replaceAll(STRINGS[9], Long.toString(amount)).replaceAll(STRINGS[9], Long.toString(amount)));
            }
         }
      }

      // The amount used here is the one set in the loop, or 0 if the command list was empty.
      List playerMessages = MonthlyCrate.getInstance().getConfig().getStringList(rewardKey + STRINGS[5]);
      if(playerMessages != null) {
         for(int index = 0; index < playerMessages.size(); ++index) {
            String message = (String)playerMessages.get(index);
            Common.sendColored(this.animation.player, message.replaceAll(STRINGS[7], this.animation.player.getName()).replaceAll(STRINGS[1], this.animation.player.getName()).replaceAll(STRINGS[9], Long.toString(amount)));
         }
      }

      List broadcastMessages = MonthlyCrate.getInstance().getConfig().getStringList(rewardKey + STRINGS[6]);
      if(broadcastMessages == null) {
         return;
      }

      // Every online player receives each broadcast line, with the opening player's name and the
      // amount filled in.
      for(Player online : Bukkit.getOnlinePlayers()) {
         for(int index = 0; index < broadcastMessages.size(); ++index) {
            String message = (String)broadcastMessages.get(index);
            Common.sendColored(online, message.replaceAll(STRINGS[7], this.animation.player.getName()).replaceAll(STRINGS[1], this.animation.player.getName()).replaceAll(STRINGS[9], Long.toString(amount)));
         }
      }
   }

   private static Exception passThrough(Exception exception) {
      return exception;
   }

   /**
    * For one-character input, flips the character with a fixed value before decode runs.
    */
   private static char[] toCharArray(String value) {
      char[] chars = value.toCharArray();
      if(chars.length < 2) {
         chars[0] = (char)(chars[0] ^ 'v');
      }

      return chars;
   }

   /**
    * XORs each character with the key XORed with one of seven masks, cycling by index mod 7. The
    * result is interned.
    */
   private static String decode(int key, char[] chars) {
      int length = chars.length;
      for(int index = 0; index < length; ++index) {
         int mask;
         switch(index % 7) {
         case 0:
            mask = 87;
            break;
         case 1:
            mask = 93;
            break;
         case 2:
            mask = 89;
            break;
         case 3:
            mask = 116;
            break;
         case 4:
            mask = 57;
            break;
         case 5:
            mask = 49;
            break;
         default:
            mask = 118;
            break;
         }
         chars[index] = (char)(chars[index] ^ (key ^ mask));
      }

      return (new String(chars)).intern();
   }
}
