// Stand-in for SuperiorSkyblock2's Island: an owner, members and coop players, its place (a square of the grid) and the
// upgrade multipliers that plug-ins read and set.
package com.bgsoftware.superiorskyblock.api.island;

import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public class Island {
    /** Half the side of the square an island owns. */
    public static final int RADIUS = 100;
    private final UUID uuid = UUID.randomUUID();
    private final String name;
    private final SuperiorPlayer owner;
    private final Location center;
    private final Date created = new Date();
    private final List<SuperiorPlayer> members = new ArrayList<>();
    private final List<SuperiorPlayer> coops = new ArrayList<>();
    private double cropGrowth = 1;
    private double spawnerRates = 1;

    public Island(String name, SuperiorPlayer owner, Location center) {
        this.name = name;
        this.owner = owner;
        this.center = center;
        owner.setIsland(this);
        owner.setPlayerRole(PlayerRole.LEADER);
    }

    public void addMember(SuperiorPlayer player, PlayerRole role) {
        members.add(player);
        player.setIsland(this);
        player.setPlayerRole(role);
    }

    public List<SuperiorPlayer> getCoopPlayers() {
        return coops;
    }

    public String getCreationTimeDate() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(created);
    }

    public double getCropGrowthMultiplier() {
        return cropGrowth;
    }

    public String getDescription() {
        return "";
    }

    /** The members, and the owner with them when asked. */
    public List<SuperiorPlayer> getIslandMembers(boolean includeOwner) {
        List<SuperiorPlayer> all = new ArrayList<>(members);
        if (includeOwner) {
            all.add(0, owner);
        }
        return all;
    }

    public String getName() {
        return name;
    }

    public SuperiorPlayer getOwner() {
        return owner;
    }

    public double getSpawnerRatesMultiplier() {
        return spawnerRates;
    }

    public Location getTeleportLocation(World.Environment environment) {
        return center.clone();
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public boolean isInside(Location location) {
        return location.getWorld() == center.getWorld() && Math.abs(location.getX() - center.getX()) <= RADIUS
                && Math.abs(location.getZ() - center.getZ()) <= RADIUS;
    }

    public void kickMember(SuperiorPlayer player) {
        members.remove(player);
        player.setIsland(null);
        player.setPlayerRole(PlayerRole.MEMBER);
    }

    public void setCropGrowthMultiplier(double multiplier) {
        cropGrowth = multiplier;
    }

    public void setSpawnerRatesMultiplier(double multiplier) {
        spawnerRates = multiplier;
    }
}
