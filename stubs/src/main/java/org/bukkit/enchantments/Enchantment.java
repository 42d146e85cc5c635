// Stand-in for the Bukkit API's Enchantment: only the enchantments the parts name.
package org.bukkit.enchantments;

public class Enchantment {
    public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL");
    public static final Enchantment DURABILITY = new Enchantment("DURABILITY");
    private final String name;

    protected Enchantment(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
