// Stand-in for CraftBukkit's mobs of the kinds the parts name (blazes, creepers, zombies, golems, ...): creatures of
// the stand-in world, each of its kind's interface (made from a location, or as CraftBukkit makes them from a
// server and a Minecraft entity); and a falling block.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.UUID;

import net.minecraft.server.v1_8_R3.EntityCreature;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Witch;
import org.bukkit.entity.Zombie;

public final class CraftMob {
    private CraftMob() {
    }

    /** A new entity of the kind at the location (not yet in its world). */
    public static CraftEntity of(Location location, EntityType type) {
        switch (type) {
            case BLAZE:
                return new CraftBlaze(location);
            case CREEPER:
                return new CraftCreeper(location);
            case ENDERMAN:
                return new CraftEnderman(location);
            case FALLING_BLOCK:
                return new CraftFallingBlock(location);
            case GHAST:
                return new CraftGhast(location);
            case IRON_GOLEM:
                return new CraftIronGolem(location);
            case PIG_ZOMBIE:
                return new CraftPigZombie(location);
            case SKELETON:
                return new CraftSkeleton(location);
            case SPIDER:
                return new CraftSpider(location);
            case VILLAGER:
                return new CraftVillager(location);
            case WITCH:
                return new CraftWitch(location);
            case ZOMBIE:
                return new CraftZombie(location);
            default:
                throw new IllegalArgumentException("No mob of type " + type);
        }
    }

    public static class CraftBlaze extends CraftCreature implements Blaze {
        /** The copy of a mob made the way CraftBukkit makes one, from a Minecraft entity (made in a world). */
        public CraftBlaze(CraftServer server, EntityCreature entity) {
            this(new Location(entity.getWorld(), 0, 0, 0));
        }

        public CraftBlaze(Location location) {
            super(location, EntityType.BLAZE);
        }
    }

    public static class CraftCreeper extends CraftCreature implements Creeper {
        private boolean powered;

        /** The copy of a mob made the way CraftBukkit makes one, from a Minecraft entity (made in a world). */
        public CraftCreeper(CraftServer server, EntityCreature entity) {
            this(new Location(entity.getWorld(), 0, 0, 0));
        }

        public CraftCreeper(Location location) {
            super(location, EntityType.CREEPER);
        }

        @Override
        public boolean isPowered() {
            return powered;
        }
    }

    public static class CraftEnderman extends CraftCreature implements Enderman {
        /** The copy of a mob made the way CraftBukkit makes one, from a Minecraft entity (made in a world). */
        public CraftEnderman(CraftServer server, EntityCreature entity) {
            this(new Location(entity.getWorld(), 0, 0, 0));
        }

        public CraftEnderman(Location location) {
            super(location, EntityType.ENDERMAN);
        }
    }

    public static class CraftFallingBlock extends CraftEntity implements FallingBlock {
        public CraftFallingBlock(Location location) {
            super(location, EntityType.FALLING_BLOCK, UUID.randomUUID());
        }
    }

    public static class CraftGhast extends CraftCreature implements Ghast {
        /** The copy of a mob made the way CraftBukkit makes one, from a Minecraft entity (made in a world). */
        public CraftGhast(CraftServer server, EntityCreature entity) {
            this(new Location(entity.getWorld(), 0, 0, 0));
        }

        public CraftGhast(Location location) {
            super(location, EntityType.GHAST);
        }
    }

    public static class CraftIronGolem extends CraftCreature implements IronGolem {
        /** The copy of a mob made the way CraftBukkit makes one, from a Minecraft entity (made in a world). */
        public CraftIronGolem(CraftServer server, EntityCreature entity) {
            this(new Location(entity.getWorld(), 0, 0, 0));
        }

        public CraftIronGolem(Location location) {
            super(location, EntityType.IRON_GOLEM);
        }
    }

    public static class CraftPigZombie extends CraftCreature implements PigZombie {
        /** The copy of a mob made the way CraftBukkit makes one, from a Minecraft entity (made in a world). */
        public CraftPigZombie(CraftServer server, EntityCreature entity) {
            this(new Location(entity.getWorld(), 0, 0, 0));
        }

        public CraftPigZombie(Location location) {
            super(location, EntityType.PIG_ZOMBIE);
        }
    }

    public static class CraftSpider extends CraftCreature implements Spider {
        /** The copy of a mob made the way CraftBukkit makes one, from a Minecraft entity (made in a world). */
        public CraftSpider(CraftServer server, EntityCreature entity) {
            this(new Location(entity.getWorld(), 0, 0, 0));
        }

        public CraftSpider(Location location) {
            super(location, EntityType.SPIDER);
        }
    }

    public static class CraftVillager extends CraftCreature implements Villager {
        /** The copy of a mob made the way CraftBukkit makes one, from a Minecraft entity (made in a world). */
        public CraftVillager(CraftServer server, EntityCreature entity) {
            this(new Location(entity.getWorld(), 0, 0, 0));
        }

        public CraftVillager(Location location) {
            super(location, EntityType.VILLAGER);
        }
    }

    public static class CraftWitch extends CraftCreature implements Witch {
        /** The copy of a mob made the way CraftBukkit makes one, from a Minecraft entity (made in a world). */
        public CraftWitch(CraftServer server, EntityCreature entity) {
            this(new Location(entity.getWorld(), 0, 0, 0));
        }

        public CraftWitch(Location location) {
            super(location, EntityType.WITCH);
        }
    }

    public static class CraftZombie extends CraftCreature implements Zombie {
        /** The copy of a mob made the way CraftBukkit makes one, from a Minecraft entity (made in a world). */
        public CraftZombie(CraftServer server, EntityCreature entity) {
            this(new Location(entity.getWorld(), 0, 0, 0));
        }

        public CraftZombie(Location location) {
            super(location, EntityType.ZOMBIE);
        }
    }
}
