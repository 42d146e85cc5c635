/*
 * Plays one effect at the enclosing animation's hologram, in its center's world, always through
 * World.playEffect. A legacy server uses a named Effect with data 8, prepared before the loop. A
 * newer server takes the default branch, which loads MOBSPAWNER_FLAMES with data 1 and plays it.
 * The outer instance's center and hologram are read when the task runs, not when it is created.
 */
package me.PM2.monthlycrate.animations.spinning;

import me.PM2.monthlycrate.utils.Utils;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.scheduler.BukkitRunnable;

class SpinningAnimationTest$4 extends BukkitRunnable {
   final SpinningAnimationTest this$0;
   /**
    * Passed to Effect.valueOf during legacy setup, so it has to name an existing Effect constant
    * or that setup throws.
    */
   private static final String effectName = decodeString(84, prepareChars(""));

   SpinningAnimationTest$4(SpinningAnimationTest outer) {
      this.this$0 = outer;
   }

   @Override
   public void run() {
      String[] flags = SpinningAnimation2.getFlags();
       World world = null;
       Location location = null;
       Effect effect = null;
       int data = 0;
       int state;

      // With non-null flags, a legacy server plays the prepared values once and returns at state
      // 1. A newer server returns from the default branch after one flame effect.
      if (flags == null) {
         state = 1;
      } else if (!Utils.isLegacyVersion()) {
         state = 2;
      } else {
         world = this.this$0.center.getWorld();
         location = this.this$0.hologram.getLocation();
         effect = Effect.valueOf(effectName);
         data = 8;
         state = 0;
      }

      // state 0 plays the prepared effect, 1 decides whether to stop, any other prepares the flame effect
      while (true) {
         switch (state) {
            case 0:
               world.playEffect(location, effect, data);
               state = 1;
               break;
            case 1:
               if (flags != null) {
                  return;
               }
               state = 2;
               break;
            default:
               // Reassigns world, location, effect and data on every pass through this branch,
               // overriding the legacy setup values.
               world = this.this$0.center.getWorld();
               location = this.this$0.hologram.getLocation();
               effect = Effect.MOBSPAWNER_FLAMES;
               data = 1;
               if (flags == null) {
                  state = 0;
                  break;
               }
               world.playEffect(location, effect, data);
               return;
         }
      }
   }

   private static char[] prepareChars(String s) {
      char[] chars = s.toCharArray();
      if (chars.length < 2) {
         chars[0] ^= 0x18;
      }
      return chars;
   }

   /**
    * XORs every char with i, mixed with a key that repeats over positions modulo 7, and interns
    * the result.
    */
   private static String decodeString(int i, char[] chars) {
      int l = chars.length;

      for(int n = 0; l > n; n++) {
         chars[n] ^= i ^ (n % 7 == 0 ? 24 : (n % 7 == 1 ? 2 : (n % 7 == 2 ? 115 : (n % 7 == 3 ? 22 : (n % 7 == 4 ? 115 : (n % 7 == 5 ? 65 : 24))))));
      }

      return (new String(chars)).intern();
   }
}
