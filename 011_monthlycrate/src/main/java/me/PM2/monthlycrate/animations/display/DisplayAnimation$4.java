/*
 * Spawns a burst at the animation target's location each time the scheduler runs it: ten plays of
 * a named Effect on legacy server versions, otherwise ten LAVA particles.
 */
package me.PM2.monthlycrate.animations.display;

import me.PM2.monthlycrate.utils.Utils;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.scheduler.BukkitRunnable;

class DisplayAnimation$4 extends BukkitRunnable {
   final DisplayAnimation animation;
   /**
    * Decoded once at class load and passed to Effect.valueOf, so it must match an Effect constant
    * name.
    */
   private static final String effectName = decode(25, toChars(""));

   DisplayAnimation$4(DisplayAnimation animation) {
      this.animation = animation;
   }

   @Override
   public void run() {
      // Read once per run, so all ten spawns share this location.
      Location location = this.animation.target.getLocation();

      for(int i = 0; i < 10; ++i) {
         if(Utils.isLegacyVersion()) {
            World world = location.getWorld();
            world.playEffect(location, Effect.valueOf(effectName), 1);
         } else {
            World world = location.getWorld();
            world.spawnParticle(Particle.LAVA, location, 1);
         }
      }
   }

   /**
    * Single-character input gets one extra XOR before decode.
    */
   private static char[] toChars(String text) {
      char[] chars = text.toCharArray();
      if(chars.length < 2) {
         chars[0] ^= 0x62;
      }

      return chars;
   }

   /**
    * XORs each char with key combined with a position-based mask cycling every seven chars, then
    * interns the result.
    */
   private static String decode(int key, char[] chars) {
      for(int i = 0; i < chars.length; ++i) {
         int mask;
         switch(i % 7) {
            case 0:
               mask = 31;
               break;
            case 1:
               mask = 17;
               break;
            case 2:
               mask = 116;
               break;
            case 3:
               mask = 122;
               break;
            case 4:
               mask = 101;
               break;
            case 5:
               mask = 33;
               break;
            default:
               mask = 98;
               break;
         }

         chars[i] = (char)(chars[i] ^ (key ^ mask));
      }

      return new String(chars).intern();
   }
}
