/*
 * Runs once as a scheduled task and emits 100 smoke puffs at the hologram's location. It plays a
 * named Effect on legacy servers and spawns the SMOKE_LARGE particle otherwise; that effect name
 * is built once, when the class loads, from the XOR helpers below.
 */
package me.PM2.monthlycrate.animations.spinning;

import me.PM2.monthlycrate.hologramHandler.Hologram;
import me.PM2.monthlycrate.utils.Utils;

import org.bukkit.Effect;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.scheduler.BukkitRunnable;

class SpinningAnimation$7$2 extends BukkitRunnable {
   final SpinningAnimation$7 this$1;
   private final Hologram val$stand;
   private static final String effectName = decodeString(92, toXoredChars(""));

   SpinningAnimation$7$2(SpinningAnimation$7 outer, Hologram stand) {
      this.this$1 = outer;
      this.val$stand = stand;
   }

   @Override
   public void run() {
      // Each of the 100 passes looks the world up again and adds one puff, so the count sets how
      // dense the burst looks.
      for (int i = 0; i < 100; i++) {
         World world = this.this$1.this$0.location.getWorld();
         // Legacy servers have no particle API, so an effect is played instead
         if (Utils.isLegacyVersion()) {
            world.playEffect(this.val$stand.getLocation(), Effect.valueOf(effectName), 8);
         } else {
            world.spawnParticle(Particle.SMOKE_LARGE, this.val$stand.getLocation(), 1);
         }
      }
   }

   /**
    * Only a one-character array is changed here, its char XORed with 0x3a; longer values pass
    * through as they are.
    */
   private static char[] toXoredChars(String value) {
      char[] chars = value.toCharArray();
      if (chars.length < 2) {
         chars[0] ^= 0x3a;
      }

      return chars;
   }

   /**
    * Each char is XORed with key ^ mask, where the mask is picked by index modulo 7, so masks
    * repeat every seven chars; e.g. index 8 takes the case-1 mask 44, and 92 ^ 44 = 112. The
    * result is interned.
    */
   private static String decodeString(int key, char[] chars) {
      for (int index = 0; index < chars.length; index++) {
         int mask;
         switch (index % 7) {
         case 0:
            mask = 49;
            break;
         case 1:
            mask = 44;
            break;
         case 2:
            mask = 55;
            break;
         case 3:
            mask = 24;
            break;
         case 4:
            mask = 4;
            break;
         case 5:
            mask = 118;
            break;
         default:
            mask = 58;
            break;
         }

         chars[index] = (char) (chars[index] ^ (key ^ mask));
      }

      return new String(chars).intern();
   }
}
