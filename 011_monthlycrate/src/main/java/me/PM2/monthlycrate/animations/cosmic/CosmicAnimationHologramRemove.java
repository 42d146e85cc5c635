/*
 * This repeating task shrinks a list of armor-stand holograms until none remain. On every third
 * tick of the shared RepeatingTaskHelper it trims each stand's custom name from both ends and
 * keeps a leading colour code. Once too little text is left, it removes the stand from the world
 * and from the list. When the list is empty it calls helper.cancel(), and every run ends by
 * advancing the helper's tick counter.
 */
package me.PM2.monthlycrate.animations.cosmic;

import java.util.Iterator;
import java.util.List;

import me.PM2.monthlycrate.utils.Common;
import me.PM2.monthlycrate.utils.RepeatingTaskHelper;

import org.bukkit.entity.ArmorStand;
import org.bukkit.scheduler.BukkitRunnable;

public class CosmicAnimationHologramRemove
extends BukkitRunnable {
    RepeatingTaskHelper helper;
    List<ArmorStand> stands;
    /**
     * text and prefix are scratch fields reused across stands and runs.
     */
    String text;
    String prefix = "";

    public CosmicAnimationHologramRemove(RepeatingTaskHelper helper, List<ArmorStand> stands) {
        this.helper = helper;
        this.stands = stands;
    }

    @Override
    public void run() {
        // the holograms are shortened on every third run only
        if (this.helper.getTicks() % 3 == 0) {
            Iterator<ArmorStand> iterator = this.stands.iterator();
            while (iterator.hasNext()) {
                ArmorStand armorStand = iterator.next();
                // iterator.remove drops the stand from the list while iterating, without breaking
                // the loop.
                if (armorStand.getCustomName() == null || armorStand.getCustomName().length() == 0) {
                    armorStand.remove();
                    iterator.remove();
                    continue;
                }
                this.text = armorStand.getCustomName();
                this.text = this.text.replaceAll("", "&");
                if (this.text.length() <= 1) {
                    armorStand.remove();
                    iterator.remove();
                    continue;
                }
                // With exactly two characters, a trailing '&' means nothing visible is left;
                // otherwise the first character is kept.
                if (this.text.length() == 2) {
                    if (this.text.charAt(this.text.length() - 1) == '&') {
                        armorStand.remove();
                        iterator.remove();
                    } else {
                        armorStand.setCustomName(Common.colorize(this.text.substring(0, this.text.length() - 1)));
                    }
                    continue;
                }
                // remember the colour code at the start of the name
                if (this.text.charAt(0) == '&') {
                    // This takes the '&' pair at index 0 and moves on while the next checked index
                    // also holds '&'; for the text '&a&lXYZ' the prefix becomes '&l'.
                    this.prefix = String.valueOf(this.text.charAt(0)) + this.text.charAt(1);
                    if (this.text.charAt(2) == '&') {
                        this.prefix = String.valueOf(this.text.charAt(2)) + this.text.charAt(3);
                        if (this.text.charAt(4) == '&') {
                            this.prefix = String.valueOf(this.text.charAt(4)) + this.text.charAt(5);
                            if (this.text.charAt(5) == '&') {
                                this.prefix = String.valueOf(this.text.charAt(5)) + this.text.charAt(6);
                            }
                        }
                    }
                }
                // n counts the characters after the prefix: one or fewer removes the stand, and
                // two keeps the prefix plus the text minus its last character.
                int n = this.text.length() - this.prefix.length();
                if (n <= 1) {
                    armorStand.remove();
                    iterator.remove();
                    continue;
                }
                if (n == 2) {
                    armorStand.setCustomName(Common.colorize(this.prefix + this.text.substring(0, this.text.length() - 1)));
                    continue;
                }
                // Trace: with the text '&lABCD' and prefix '&l', the steps give 'ABCD', then
                // 'BCD', then 'BC', so the name becomes colorize('&lBC').
                this.text = this.text.substring(this.prefix.length(), this.text.length());
                this.text = this.text.substring(1);
                // A colour pair just before the last character is dropped together with it.
                if (this.text.charAt(this.text.length() - 2) == '&') {
                    this.text = this.text.substring(0, this.text.length() - 2);
                }
                this.text = this.text.substring(0, this.text.length() - 1);
                // Any '&' left dangling at the end is removed so colorize gets no half code.
                if (this.text.charAt(this.text.length() - 1) == '&') {
                    this.text = this.text.substring(0, this.text.length() - 1);
                }
                armorStand.setCustomName(Common.colorize(this.prefix + this.text));
                // The prefix is cleared only at the end of this full trimming path.
                this.prefix = "";
            }
        }
        // Emptiness is checked on every run, not only on trimming runs.
        if (this.stands.isEmpty()) {
            this.helper.cancel();
        }
        // The tick advances after the modulo check, even on the run that cancels.
        this.helper.tick();
    }
}
