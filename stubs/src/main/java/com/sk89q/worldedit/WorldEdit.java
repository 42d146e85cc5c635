// Stand-in for WorldEdit 6: the instance whose edit sessions and configuration plug-ins ask for.
package com.sk89q.worldedit;

import com.sk89q.worldedit.bukkit.BukkitWorld;

public final class WorldEdit {
    private static final WorldEdit INSTANCE = new WorldEdit();
    private final EditSessionFactory editSessionFactory = new EditSessionFactory();
    private final LocalConfiguration configuration = new LocalConfiguration();

    public static WorldEdit getInstance() {
        return INSTANCE;
    }

    public LocalConfiguration getConfiguration() {
        return configuration;
    }

    public EditSessionFactory getEditSessionFactory() {
        return editSessionFactory;
    }

    /** Makes edit sessions. */
    public static class EditSessionFactory {
        public EditSession getEditSession(BukkitWorld world, int maxBlocks) {
            return new EditSession(world, maxBlocks);
        }
    }

    /** WorldEdit's settings. */
    public static class LocalConfiguration {
        public int maxChangeLimit = -1;
    }
}
