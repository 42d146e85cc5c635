// Stand-in for the Bukkit API's EntityType: only the constants the parts and their default files name, each with the
// interface its entities have.
package org.bukkit.entity;

public enum EntityType {
    ARROW(Arrow.class),
    BLAZE(Blaze.class),
    CREEPER(Creeper.class),
    DROPPED_ITEM(Item.class),
    ENDERMAN(Enderman.class),
    FALLING_BLOCK(FallingBlock.class),
    GHAST(Ghast.class),
    IRON_GOLEM(IronGolem.class),
    PIG_ZOMBIE(PigZombie.class),
    PLAYER(Player.class),
    PRIMED_TNT(Entity.class),
    SKELETON(Skeleton.class),
    SPIDER(Spider.class),
    VILLAGER(Villager.class),
    WITCH(Witch.class),
    WITHER(Monster.class),
    ZOMBIE(Zombie.class),
    ;

    private final Class<? extends Entity> clazz;

    EntityType(Class<? extends Entity> clazz) {
        this.clazz = clazz;
    }

    public Class<? extends Entity> getEntityClass() {
        return clazz;
    }
}
