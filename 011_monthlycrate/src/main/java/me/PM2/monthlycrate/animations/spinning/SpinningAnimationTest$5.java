/*
 * Shows one explosion effect at the enclosing animation's effectLocation, in the world of its
 * center. Legacy servers play a World effect looked up by name with data 1, and newer servers
 * spawn a single EXPLOSION_HUGE particle. The effectLocation is read from the outer instance when
 * the task runs.
 */
package me.PM2.monthlycrate.animations.spinning;

import me.PM2.monthlycrate.utils.Utils;

import org.bukkit.Effect;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.scheduler.BukkitRunnable;

class SpinningAnimationTest$5 extends BukkitRunnable {
   final SpinningAnimationTest this$0;
   /**
    * Effect.valueOf needs this to match an Effect constant on the running server, or the legacy
    * branch throws.
    */
   private static final String effectName = decodeString(88, prepareChars(""));

   SpinningAnimationTest$5(SpinningAnimationTest outer) {
      this.this$0 = outer;
   }

   @Override
   public void run() {
      String[] flags = SpinningAnimation2.getFlags();
       World world = null;
       int state;

      // With non-null flags, a legacy server plays the named effect in state 0 and returns at
      // state 1. A newer server returns after one particle in the default branch.
      if (flags == null) {
         state = 1;
      } else if (!Utils.isLegacyVersion()) {
         state = 2;
      } else {
         world = this.this$0.center.getWorld();
         state = 0;
      }

      // state 0 plays the legacy effect, 1 decides whether to stop, any other spawns the particle
      while (true) {
         switch (state) {
            case 0:
               world.playEffect(this.this$0.effectLocation, Effect.valueOf(effectName), 1);
               state = 1;
               break;
            case 1:
               if (flags != null) {
                  return;
               }
               state = 2;
               break;
            default:
               world = this.this$0.center.getWorld();
               if (flags == null) {
                  state = 0;
                  break;
               }
               world.spawnParticle(Particle.EXPLOSION_HUGE, this.this$0.effectLocation, 1);
               return;
         }
      }
   }

   private static char[] prepareChars(String s) {
      char[] chars = s.toCharArray();
      if (chars.length < 2) {
         chars[0] ^= 0x73;
      }
      return chars;
   }

   /**
    * Each char is XORed with i and a key chosen by its position modulo 7, and the string is
    * interned.
    */
   private static String decodeString(int i, char[] chars) {
      int l = chars.length;

      for(int n = 0; l > n; n++) {
         chars[n] ^= i ^ (n % 7 == 0 ? 3 : (n % 7 == 1 ? 46 : (n % 7 == 2 ? 48 : (n % 7 == 3 ? 67 : (n % 7 == 4 ? 6 : (n % 7 == 5 ? 4 : 115))))));
      }

      return (new String(chars)).intern();
   }
}
