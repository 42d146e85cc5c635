// Stand-in for the Bukkit API's FireworkMeta.
package org.bukkit.inventory.meta;

import org.bukkit.FireworkEffect;

public interface FireworkMeta extends ItemMeta {
    void addEffect(FireworkEffect effect);

    int getPower();

    void setPower(int power);

    @Override
    FireworkMeta clone();
}
