/*
 * Removes the holograms in the enclosing animation's holograms collection by walking one iterator
 * and calling remove on each hologram it yields.
 */
package me.PM2.monthlycrate.animations.spinning;

import java.util.Iterator;

import me.PM2.monthlycrate.hologramHandler.Hologram;

import org.bukkit.scheduler.BukkitRunnable;

class SpinningAnimationTest$6 extends BukkitRunnable {
   final SpinningAnimationTest this$0;

   SpinningAnimationTest$6(SpinningAnimationTest outer) {
      this.this$0 = outer;
   }

   @Override
   public void run() {
      String[] flags = SpinningAnimation2.getFlags();
      Iterator spinningThread3 = this.this$0.holograms.iterator();

      // without flags the first hologram is taken before any hasNext check
      if (flags == null) {
         ((Hologram)spinningThread3.next()).remove();
      }

      // Continues on the same iterator, so a hologram already taken above is not visited again.
      while(spinningThread3.hasNext()) {
         Hologram holo = (Hologram)spinningThread3.next();
         holo.remove();
      }

   }
}
