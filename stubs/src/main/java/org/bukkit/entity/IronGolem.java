// Stand-in for the Bukkit API's IronGolem.
package org.bukkit.entity;

public interface IronGolem extends Creature {
}
