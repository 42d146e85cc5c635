/*
 * Plays one effect through World.playEffect at a captured hologram's location, in the world of the
 * enclosing animation's center. On a legacy server the world, location, a named Effect and data
 * value 8 are prepared before the loop and played once. On newer servers the default branch
 * replaces them with MOBSPAWNER_FLAMES and data 1 and plays that instead. Only the effect and its
 * data differ between the two paths.
 */
package me.PM2.monthlycrate.animations.spinning;

import me.PM2.monthlycrate.hologramHandler.Hologram;
import me.PM2.monthlycrate.utils.Utils;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.scheduler.BukkitRunnable;

class SpinningAnimationTest$2 extends BukkitRunnable {
   final SpinningAnimationTest this$0;
   private final Hologram val$stand;
   /**
    * Looked up with Effect.valueOf in the legacy setup. It must name an Effect constant that
    * exists on the running server, or that lookup throws.
    */
   private static final String effectName = decodeString(122, prepareChars(""));

   SpinningAnimationTest$2(SpinningAnimationTest outer, Hologram stand) {
      this.this$0 = outer;
      this.val$stand = stand;
   }

   @Override
   public void run() {
      String[] flags = SpinningAnimation2.getFlags();
       World world = null;
       Location location = null;
       Effect effect = null;
       int data = 0;
       int state;

      // With non-null flags, a legacy server runs state 0 and then returns at state 1. A newer
      // server goes to the default branch and returns after one playEffect call.
      if (flags == null) {
         state = 1;
      } else if (!Utils.isLegacyVersion()) {
         state = 2;
      } else {
         world = this.this$0.center.getWorld();
         location = this.val$stand.getLocation();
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
               // All four values are reloaded here each time this branch runs, so anything
               // prepared before the loop is replaced.
               world = this.this$0.center.getWorld();
               location = this.val$stand.getLocation();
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
         chars[0] ^= 0x23;
      }
      return chars;
   }

   /**
    * XORs each char with i, mixed with a position-based key that repeats every 7 chars, then
    * interns the result.
    */
   private static String decodeString(int i, char[] chars) {
      int l = chars.length;

      for(int n = 0; l > n; n++) {
         chars[n] ^= i ^ (n % 7 == 0 ? 4 : (n % 7 == 1 ? 14 : (n % 7 == 2 ? 125 : (n % 7 == 3 ? 57 : (n % 7 == 4 ? 64 : (n % 7 == 5 ? 107 : 35))))));
      }

      return (new String(chars)).intern();
   }
}
