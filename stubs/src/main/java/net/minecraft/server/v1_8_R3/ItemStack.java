// Stand-in for Minecraft 1.8.8's item stack (net.minecraft.server internals): an item and its NBT tag, made and read
// back by CraftItemStack.
package net.minecraft.server.v1_8_R3;

public class ItemStack {
    private final org.bukkit.inventory.ItemStack item;
    private NBTTagCompound tag;

    public ItemStack(org.bukkit.inventory.ItemStack item, NBTTagCompound tag) {
        this.item = item;
        this.tag = tag;
    }

    /** The item without its tag. */
    public org.bukkit.inventory.ItemStack item() {
        return item.clone();
    }

    public NBTTagCompound getTag() {
        return tag;
    }

    public boolean hasTag() {
        return tag != null;
    }

    public void setTag(NBTTagCompound tag) {
        this.tag = tag;
    }
}
