// Stand-in for CraftBukkit's skull meta: the owner's name and the profile (with a texture) that a head shows.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import com.mojang.authlib.GameProfile;

import org.bukkit.inventory.meta.SkullMeta;

public class CraftMetaSkull extends CraftMetaItem implements SkullMeta {
    private GameProfile profile;

    @Override
    public CraftMetaSkull clone() {
        return (CraftMetaSkull) super.clone();
    }

    @Override
    public String getOwner() {
        return profile == null ? null : profile.getName();
    }

    @Override
    public boolean setOwner(String owner) {
        profile = owner == null ? null : new GameProfile(null, owner);
        return true;
    }
}
