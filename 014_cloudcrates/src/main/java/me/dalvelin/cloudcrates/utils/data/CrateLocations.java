/*
 * Keeps the set of blocks registered as crates, both in memory and in the Locations list of the
 * locations file. Entries are "world/x/y/z" strings, with an optional "/crate" suffix that names a
 * crate for a hologram. init must run before the place and remove methods, because it assigns the
 * file they write to. Every change is saved straight away through DataManager, and isLocation
 * answers from memory only.
 */
package me.dalvelin.cloudcrates.utils.data;

import java.util.ArrayList;
import java.util.List;

import me.dalvelin.cloudcrates.Main;
import me.dalvelin.cloudcrates.hooks.CrateHolograms;
import me.dalvelin.cloudcrates.utils.other.ChatUtils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;

public class CrateLocations {

	/**
	 * Entries that init loads hold just the four coordinate parts, while entries placed with a
	 * crate name keep the suffix.
	 */
	private List<String> locationsString = new ArrayList<String>();
	private FileConfiguration file;

	public void init() {
		file = Main.getInstance().fileUtils.getLocationsFile();

		if (!file.contains("Locations"))
			return;

		if (file.isList("Locations")) {
			for (String loc : file.getStringList("Locations")) {
				String[] location = loc.split("/");
				String world = location[0];
				Integer x = Integer.valueOf(location[1]);
				Integer y = Integer.valueOf(location[2]);
				Integer z = Integer.valueOf(location[3]);
				

				// Entries in worlds that are not loaded are skipped and not kept in memory, so
				// isLocation does not match them until a reload after the world loads.
				if (Bukkit.getWorld(world) == null) {
					continue;
				}
					
				Location blockLoc = new Location(Bukkit.getWorld(world), x, y, z);
				if (location.length >= 5){
					String crate = location[4];
					if (ChatUtils.isCrate(crate) && CrateHolograms.getInstance().isEnabled()) {
						try {
							// If creating the hologram throws, continue skips the add below, so
							// that block is not registered in memory.
							CrateHolograms.getInstance().createHologram(crate, blockLoc);
						} catch (Exception e) {
							e.printStackTrace();
							continue;
						}
					}
				}
				locationsString.add(world + "/" + x + "/" + y + "/" + z);
			}
		}
	}

	public void destroy() {
		locationsString.clear();
	}

	public void reload() {
		destroy();
		init();
	}

	public boolean isLocation(Location location) {
		try {
			String locString = location.getWorld().getName() + "/" + location.getBlockX() + "/" + location.getBlockY() + "/"
					+ location.getBlockZ();
			if (!locationsString.isEmpty()){
				for (String loc : locationsString) {
					if (loc.contains("/")){
						String[] parts = loc.split("/");
						// Only the first four parts are compared, so "world/10/64/-5/Vote" matches
						// a location in "world" at block 10, 64, -5. A missing world or any other
						// exception gives false.
						String compiled = parts[0] + "/" + parts[1] + "/" + parts[2] + "/" + parts[3];
						if (compiled.equals(locString)) {
							return true;
						}
					}
				}
			}else {
				return false;
			}
			return false;
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * No check is made for an existing entry, so placing the same block twice stores it twice. A
	 * Locations value that is absent or not a list is replaced by a new one-element list.
	 */
	public void placeLocation(Location location) {
		String world = location.getWorld().getName();
		Integer x = location.getBlockX();
		Integer y = location.getBlockY();
		Integer z = location.getBlockZ();
		String compiled = world + "/" + x.toString() + "/" + y.toString() + "/" + z.toString();
		locationsString.add(compiled);

		if (file.contains("Locations")) {
			if (file.isList("Locations")){
				List<String> cur = new ArrayList<String>(file.getStringList("Locations"));
				cur.add(compiled);
				file.set("Locations", cur);
			}else {
				List<String> cur = new ArrayList<String>();
				cur.add(compiled);
				file.set("Locations", cur);
			}
		} else {
			List<String> cur = new ArrayList<String>();
			cur.add(compiled);
			file.set("Locations", cur);
		}
		DataManager.getInstance().saveConfig(file, Main.getInstance().fileUtils.getLFile());
	}

	public void placeLocation(Location location, String crate) {
		String world = location.getWorld().getName();
		Integer x = location.getBlockX();
		Integer y = location.getBlockY();
		Integer z = location.getBlockZ();
		String compiled = world + "/" + x.toString() + "/" + y.toString() + "/" + z.toString() + "/" + crate;
		locationsString.add(compiled);

		if (file.contains("Locations")) {
			if (file.isList("Locations")){
				List<String> cur = new ArrayList<String>(file.getStringList("Locations"));
				cur.add(compiled);
				file.set("Locations", cur);
			}else {
				List<String> cur = new ArrayList<String>();
				cur.add(compiled);
				file.set("Locations", cur);
			}
		} else {
			List<String> cur = new ArrayList<String>();
			cur.add(compiled);
			file.set("Locations", cur);
		}
		// A hologram failure is printed and the location is still saved.
		if (ChatUtils.isCrate(crate) && CrateHolograms.getInstance().isEnabled()) {
			try {
				CrateHolograms.getInstance().createHologram(crate, location);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DataManager.getInstance().saveConfig(file, Main.getInstance().fileUtils.getLFile());
	}

	public void removeLocation(Location location) {
		String compiled = location.getWorld().getName() + "/" + location.getBlockX() + "/" + location.getBlockY()
				+ "/" + location.getBlockZ();
		// Entries with or without a crate name are removed, as isLocation matches them.
		locationsString.removeIf(loc -> (loc + "/").startsWith(compiled + "/"));
		if (CrateHolograms.getInstance().isHologram(location)) {
			CrateHolograms.getInstance().removeHologram(location);
		}
		if (file.contains("Locations")) {
			if (file.isList("Locations")){
				List<String> cur = new ArrayList<String>(file.getStringList("Locations"));
				// Adding "/" to both sides stops "world/1/2/3" from also matching "world/1/2/30".
				cur.removeIf(loc -> (loc + "/").startsWith(compiled + "/"));
				file.set("Locations", cur);
				// The block is cleared only when Locations exists as a list. The save below runs
				// in every case.
				Block block = location.getWorld().getBlockAt(location);
				block.setType(Material.AIR);
			}
		}
		DataManager.getInstance().saveConfig(file, Main.getInstance().fileUtils.getLFile());
	}
}
