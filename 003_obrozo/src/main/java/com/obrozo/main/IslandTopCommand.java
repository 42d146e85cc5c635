/*
 * Shows the ten islands whose stacked spawners are worth the most, as clickable chat lines. It
 * walks every spawner in StackerHandler.spawners and merges them by island UUID into WorthProfile
 * records that hold total worth and per-mob-type counts. Profiles with no island or no matching
 * grid island are dropped, and the rest are sorted by worth, highest first, and cut to ten. Each
 * line shows rank, island name and shortened worth, with a hover breakdown of spawner counts.
 * Clicking a line runs "/is spawners <uuid>", which opens the per-island inventory built by
 * IslandSpawnerCommand.
 */
package com.obrozo.main;

import com.bgsoftware.superiorskyblock.api.SuperiorSkyblock;
import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;
import com.bgsoftware.superiorskyblock.api.commands.SuperiorCommand;
import com.bgsoftware.superiorskyblock.api.island.Island;
import com.obrozo.stacker.StackedMobSpawner;
import com.obrozo.stacker.StackerHandler;
import com.obrozo.warzoneblock.Outpost;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.stream.Collectors;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class IslandTopCommand implements SuperiorCommand {

	@Override
	public List<String> getAliases() {
		return Arrays.asList("top");
	}

	@Override
	public String getPermission() {
		return "";
	}

	@Override
	public String getUsage(Locale locale) {
		return "top";
	}

	@Override
	public String getDescription(Locale locale) {
		return "Top list";
	}

	@Override
	public int getMinArgs() {
		// Any arguments, up to ten, are accepted but never read.
		return 0;
	}

	@Override
	public int getMaxArgs() {
		return 10;
	}

	@Override
	public boolean canBeExecutedByConsole() {
		return false;
	}

	@Override
	public boolean displayCommand() {
		return false;
	}

	@Override
	public void execute(SuperiorSkyblock plugin, CommandSender sender, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players can use this command");
			return;
		}
		
		// Spawners with a null island are gathered under the null key, which HashMap allows; the
		// filter below removes that group.
		HashMap<UUID, WorthProfile> worths = new HashMap<>();
		Collection<StackedMobSpawner> spawners = StackerHandler.spawners.values();
		for(StackedMobSpawner spawner : spawners) {
			if(worths.containsKey(spawner.island)) {
				WorthProfile profile = worths.get(spawner.island);
				profile.worth += spawner.getWorth();
				
				if(profile.spawnerCounts.containsKey(spawner.type)) {
					// The count per mob type adds stack sizes, so two stacks of 5 pigs give "Pig:
					// 10".
					profile.spawnerCounts.replace(spawner.type, profile.spawnerCounts.get(spawner.type) + spawner.stackedAmount);
				} else profile.spawnerCounts.put(spawner.type, spawner.stackedAmount);
			} else {
				WorthProfile profile = new WorthProfile(spawner.island, spawner.getWorth());
				profile.spawnerCounts.put(spawner.type, spawner.stackedAmount);
				worths.put(spawner.island, profile);
			}
		}
		
		// The comparator takes its arguments in reverse order, so worth sorts descending; the grid
		// check happens before limit so a deleted island does not take a top-ten slot.
		List<WorthProfile> profiles = worths.values().stream()
                .filter(p -> p.island != null && SuperiorSkyblockAPI.getGrid().getIslandByUUID(p.island) != null)
                .sorted((j, i) -> Long.compare(i.worth, j.worth))
                .limit(10)
                .collect(Collectors.toList());
		
		worths = null;
		
		((Player)sender).sendMessage(Outpost.title(ChatColor.DARK_GRAY + "-------[ " + ChatColor.GOLD + "Island Leaderboard" + ChatColor.DARK_GRAY + " ]-------"));
		
		Island playerIsland = SuperiorSkyblockAPI.getPlayer((Player)sender).getIsland();
		// A player without an island gets a random UUID that matches no profile, so no line is
		// highlighted in green for them.
		UUID senderid = playerIsland == null ? UUID.randomUUID() : playerIsland.getUniqueId();
		
		for(int i = 0; i < profiles.size(); i++) {
			WorthProfile prof = profiles.get(i);
			Island island = SuperiorSkyblockAPI.getGrid().getIslandByUUID(prof.island);
			// Islands missing from the grid were filtered out before the top ten was taken, so
			// the rank follows i.
			if(island == null) continue;
			// The player's own island name is green and every other island is red; worth is
			// shortened, for example "$2.50B".
			TextComponent tc = new TextComponent(ChatColor.GOLD + "#" + (i + 1) + ChatColor.WHITE + " - " + (prof.island.equals(senderid) ? ChatColor.GREEN : ChatColor.RED) + island.getName() + ChatColor.WHITE + " - " + ChatColor.YELLOW + "$" + truncateNumber(prof.worth));
			
			ComponentBuilder builder = new ComponentBuilder(ChatColor.WHITE + "" + ChatColor.BOLD + "General\n");
			builder.append(ChatColor.DARK_GRAY + "» " + ChatColor.GRAY + "Worth " + ChatColor.AQUA + "$" + seperateThousands(prof.worth)).append("\n");
			builder.append(ChatColor.WHITE + "\n" + ChatColor.BOLD + "Spawners\n");
			// The counter is an instance field because the lambda below cannot change a local; it
			// is reset for each island so the last spawner line gets no trailing newline.
			iCount = 0;
			prof.spawnerCounts.forEach((type, count) -> {
				// Mob type names are lower-cased, stripped of underscores and capitalized, so
				// PIG_ZOMBIE shows as "Pigzombie".
				builder.append(ChatColor.DARK_GRAY + "» " + ChatColor.GRAY + StringUtils.capitalize(type.name().toLowerCase().replaceAll("_", "")) + ": " + ChatColor.AQUA + count);
				iCount++;
				if(iCount != prof.spawnerCounts.size()) builder.append("\n");
			});
			
			tc.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, builder.create()));
			// The click sends the island UUID as the second argument, which the spawners command
			// parses as args[1].
			tc.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/is spawners " + prof.island.toString()));
			
			
			((Player)sender).spigot().sendMessage(tc);
		}
		
		((Player)sender).sendMessage(Outpost.title(ChatColor.DARK_GRAY + "--------------------------------"));
	}
	
	/**
	 * Shared with the forEach lambda in execute, which reads and increments it while building each
	 * hover text.
	 */
	int iCount = 0;
	
	public static String seperateThousands(long num) {
		return (NumberFormat.getNumberInstance(Locale.US).format(num));
	}
	
	/**
	 * Two and a half billion gives (25,000,000,000 + 500,000,000) / 1,000,000,000 = 25 tenths,
	 * shown as "2.50B"; below a million the grouped digits are returned.
	 */
	public static String truncateNumber(long num) {
		if(num < 1000000) {
			return seperateThousands(num);
		}
		long million = 1000000L;
		long billion = 1000000000L;
		long trillion = 1000000000000L;
		
		String label = ""; //label part

		if(num >= million && num < billion) {
			label = "M"; // set label to M, for millions
			float fraction = calculateFraction(num, million );
			return String.format("%.2f%s", fraction, label);
		}
		if(num >= billion && num < trillion) {
			label = "B"; // set label to B, for billions
			float fraction = calculateFraction(num, billion );
			return String.format("%.2f%s", fraction, label);
		}
		return Long.toString(num);
	}
	 public static float calculateFraction(long n, long d) {

		    // multiply by 10 and add half the divisor so the
		    // division rounds to the nearest tenth
		    long result = (n * 10 + (d / 2)) / d;

		    return result * 0.1f;
		}
	 
	 /**
	  * Running totals for one island: summed spawner worth and stack counts per mob type, built up
	  * while scanning all spawners.
	  */
	 public static class WorthProfile {
			public UUID island;
			public long worth;
			public HashMap<EntityType, Integer> spawnerCounts = new HashMap<>();
			
			public WorthProfile(UUID island, long worth) {
				this.island = island;
				this.worth = worth;
			}
		}

	@Override
	public List<String> tabComplete(SuperiorSkyblock plugin, CommandSender sender, String[] args) {
		return null;
	}

}
