package com.obrozo.warzoneblock;

import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;
import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import com.gmail.filoghost.holographicdisplays.api.line.TextLine;
import com.obrozo.main.Main;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * A square of capture blocks around a centre. A team (island) whose members stand on it alone raises its capture
 * percentage; at 100 it owns the outpost. Another team standing on it alone brings the owner's percentage down, and at
 * 0 the outpost is neutral again.
 */
public abstract class Outpost {
    public static HashMap<Integer, Outpost> outposts = new HashMap<>();
    /** Ticks one team alone needs to take a neutral outpost from 0 to 100. */
    static final int CAPTURE_TICKS = 1200;

    public enum OutpostState {
        Neutral,
        Capturing,
        Contested,
        Captured
    }

    public int outpostID;
    public UUID ownedBy;
    /** The team whose capture is under way while nobody owns the outpost. */
    UUID capturingTeam;
    public float percentage;
    public int lastSyncPercentage;
    public OutpostState currentState = OutpostState.Neutral;
    public Location center;
    public Collection<Block> captureBlocks = new HashSet<>();
    public List<Player> playersOn = new ArrayList<>();
    Hologram hologram;
    TextLine stateLine;

    /**
     * The outpost centred on the start block, over a width x width square at its height.
     */
    public Outpost(int outpostID, Block startBlock, int width) {
        this.outpostID = outpostID;
        center = startBlock.getLocation().add(0.5, 0, 0.5);
        for (int x = -width / 2; x <= width / 2; x++) {
            for (int z = -width / 2; z <= width / 2; z++) {
                captureBlocks.add(startBlock.getRelative(x, 0, z));
            }
        }
        outposts.put(outpostID, this);
        hologram = HologramsAPI.createHologram(Main.Instance, center.clone().add(0, 3, 0));
        hologram.appendTextLine(ChatColor.GOLD + "" + ChatColor.BOLD + getName());
        hologram.appendTextLine(ChatColor.GRAY + getDescription());
        stateLine = hologram.appendTextLine("");
        updateHologram();
    }

    /**
     * Moves the capture on by the ticks passed, from the teams of the players standing on it.
     */
    public void tick(int ticksPassed) {
        Set<UUID> teams = new HashSet<>();
        playersOn.stream().filter(player -> SuperiorSkyblockAPI.getPlayer(player).getIsland() != null)
                .forEach(player -> teams.add(WarzoneHandler.getTeam(player)));
        if (teams.size() > 1) {
            currentState = OutpostState.Contested;
        } else if (teams.size() == 1) {
            UUID team = teams.iterator().next();
            float step = 100F * ticksPassed / CAPTURE_TICKS;
            if (team.equals(ownedBy)) {
                percentage = Math.min(100, percentage + step);
                currentState = OutpostState.Captured;
            } else if (ownedBy != null) {
                percentage = Math.max(0, percentage - step);
                if (percentage <= 0) {
                    UUID oldTeam = ownedBy;
                    ownedBy = null;
                    currentState = OutpostState.Neutral;
                    onNeutralize(oldTeam);
                    Bukkit.broadcastMessage(title(ChatColor.RED + getName() + " has been neutralized by "
                            + WarzoneHandler.getTeamName(team)));
                }
            } else if (capturingTeam != null && !team.equals(capturingTeam) && percentage > 0) {
                percentage = Math.max(0, percentage - step);
            } else {
                capturingTeam = team;
                percentage = Math.min(100, percentage + step);
                currentState = OutpostState.Capturing;
                if (percentage >= 100) {
                    ownedBy = team;
                    capturingTeam = null;
                    currentState = OutpostState.Captured;
                    onCapture(team);
                    Bukkit.broadcastMessage(title(ChatColor.GREEN + WarzoneHandler.getTeamName(team) + " captured the "
                            + getName()));
                }
            }
        } else if (ownedBy != null) {
            currentState = OutpostState.Captured;
        }
        if (Math.round(percentage) != lastSyncPercentage) {
            lastSyncPercentage = Math.round(percentage);
            updateHologram();
        }
    }

    public void updateHologram() {
        stateLine.setText((ownedBy == null ? ChatColor.RED + "Unowned" : ChatColor.GREEN + "Owned by "
                + WarzoneHandler.getTeamName(ownedBy)) + ChatColor.GRAY + " - " + ChatColor.YELLOW
                + Math.round(percentage) + "%");
    }

    public void onDisable() {
        hologram.delete();
    }

    public abstract String getName();

    public abstract String getDescription();

    public void onCapture(UUID newTeam) {
    }

    public void onNeutralize(UUID oldTeam) {
    }

    /**
     * The text with spaces in front so that it stands in the middle of the chat box (154 pixels to its middle);
     * colour codes (§x) take no room and bold letters one pixel more.
     */
    public static String title(String text) {
        int pixels = 0;
        boolean bold = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00A7' && i + 1 < text.length()) {
                char code = Character.toLowerCase(text.charAt(++i));
                bold = code == 'l' || bold && "mnok".indexOf(code) >= 0;
                continue;
            }
            pixels += charWidth(c) + (bold && c != ' ' ? 1 : 0) + 1;
        }
        StringBuilder centred = new StringBuilder();
        for (int padding = 154 - pixels / 2; padding > 0; padding -= charWidth(' ') + 1) {
            centred.append(' ');
        }
        return centred.append(text).toString();
    }

    /** The width in pixels of a character of the game's default font. */
    private static int charWidth(char c) {
        if ("!.,:;i|'".indexOf(c) >= 0) {
            return 1;
        }
        if ("l`".indexOf(c) >= 0) {
            return 2;
        }
        if ("It[] ".indexOf(c) >= 0) {
            return 3;
        }
        if ("fk<>\"()*{}".indexOf(c) >= 0) {
            return 4;
        }
        return "@~".indexOf(c) >= 0 ? 6 : 5;
    }
}
