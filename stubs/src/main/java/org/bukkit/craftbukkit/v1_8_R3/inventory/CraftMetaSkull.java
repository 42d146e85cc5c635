// Stand-in for CraftBukkit's skull meta: a head's meta, whose game profile (the skin) plug-ins set by reflection on
// the field "profile".
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import com.mojang.authlib.GameProfile;

import org.bukkit.inventory.meta.SkullMeta;

public class CraftMetaSkull extends CraftMetaItem implements SkullMeta {
    private GameProfile profile;

    @Override
    public CraftMetaSkull clone() {
        return (CraftMetaSkull) super.clone();
    }
}
