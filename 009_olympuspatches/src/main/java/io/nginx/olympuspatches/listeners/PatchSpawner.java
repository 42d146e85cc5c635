/*
 * Handlers that keep fluids away from spawners, sponges and listed redstone blocks, and that stop
 * fluid flows which would form cobblestone generators. Several handlers scan a cube of side 2d+1
 * around a block. The scans that decide cancellation run inline through run() on the event thread,
 * so setCancelled takes effect before the event finishes. The clean-ups after a spawner or sponge
 * is placed are scheduled with runTask, so they act on the next tick after placement has settled.
 * onCobbleMonster and touchesOtherFluid share the faces array.
 */
package io.nginx.olympuspatches.listeners;

import io.nginx.olympuspatches.base.ListenerBase;
import io.nginx.olympuspatches.main.Core;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class PatchSpawner extends ListenerBase {
	
	public PatchSpawner(Core core) {
		super(core);
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
	public void onAntiRedstoneBreak(BlockFromToEvent e) {
		if (getCore().config.getConfig().getBoolean("general.anti-redstone-break.enabled")) {
			// Entries must be Material constant names such as REDSTONE_WIRE, because contains
			// compares exact, case-sensitive strings. The check uses the destination block of the
			// flow.
			List<String> redstoneBlocks = getCore().config.getConfig().getStringList("general.anti-redstone-break.redstone");

			String blockName = e.getToBlock().getType().toString();
			if (redstoneBlocks.contains(blockName)) {
				e.setCancelled(true);
			}
		}
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
	public void onSpawnerProtectInteract(PlayerInteractEvent e) {
		// The radius is read before the enabled check. A negative radius makes the loops run zero
		// times, so nothing is cancelled.
		final int d = getCore().config.getConfig().getInt("general.spawner-protection.radius");
		if (getCore().config.getConfig().getBoolean("general.spawner-protection.enabled")) {
			if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
				final Block b = e.getClickedBlock();
				final World w = b.getWorld();
				final Player p = e.getPlayer();
				// Calling run() directly runs the body now, inside this handler, rather than
				// scheduling it, which is why the setCancelled below can still affect the event.
				new BukkitRunnable() {
					@Override
					public void run() {
						// Only a water bucket, ice or a lava bucket in hand triggers the scan. Any
						// other item lets the click through.
						if (((p.getItemInHand().getType().equals(Material.WATER_BUCKET))) || (p.getItemInHand().getType().equals(Material.ICE)) || (p.getItemInHand().getType().equals(Material.LAVA_BUCKET))) {
							int bx = b.getX();
							int by = b.getY();
							int bz = b.getZ();
							// With a radius of 2 this checks 5x5x5 = 125 blocks, including the
							// clicked block itself. Scanning continues after a spawner is found.
							for (int fx = -d; fx <= d; fx++) {
								for (int fy = -d; fy <= d; fy++) {
									for (int fz = -d; fz <= d; fz++) {
										Block bb = w.getBlockAt(bx + fx, by + fy, bz + fz);
										if (bb.getType().equals(Material.MOB_SPAWNER)) {
											e.setCancelled(true);
										}
									}
								}
							}
						}
					}
				}.run();
			}
		}
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
	public void onSpawnerProtectBlockPlace(BlockPlaceEvent e) {
		final int d = getCore().config.getConfig().getInt("general.spawner-protection.radius");
		if (e.getBlockPlaced().getType().equals(Material.MOB_SPAWNER) && getCore().config.getConfig().getBoolean("general.spawner-protection.enabled")) {
			final Block b = e.getBlock();
			final World w = b.getWorld();
			// runTask defers the clean-up to the next tick. The body then checks that the block is
			// still a spawner, so a placement cancelled later in the event chain clears nothing.
			new BukkitRunnable() {
				@Override
				public void run() {
					if (b.getType().equals(Material.MOB_SPAWNER)) {
						int bx = b.getX();
						int by = b.getY();
						int bz = b.getZ();
						for (int fx = -d; fx <= d; fx++) {
							for (int fy = -d; fy <= d; fy++) {
								for (int fz = -d; fz <= d; fz++) {
									Block bb = w.getBlockAt(bx + fx, by + fy, bz + fz);
									// Flowing and stationary forms of both water and lava are set
									// to AIR within the cube.
									if ((bb.getType().equals(Material.STATIONARY_WATER)) || (bb.getType().equals(Material.LAVA)) || (bb.getType().equals(Material.STATIONARY_LAVA)) || (bb.getType().equals(Material.WATER))) {
										bb.setType(Material.AIR);
									}
								}
							}
						}
					}
				}
			}.runTask(getCore());
		}
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
	public void onSpawnerProtectBlockFromTo(BlockFromToEvent e) {
		// The radius has one subtracted, and the loops then span -(2d) to 2d. A radius of 3 gives
		// d=2 and a 9-block cube around the source block. A radius of 1 gives d=0, which checks
		// only the source block.
		final int d = getCore().config.getConfig().getInt("general.spawner-protection.radius") - 1;
		if (getCore().config.getConfig().getBoolean("general.spawner-protection.enabled")) {
			final Block b = e.getBlock();
			final World world = b.getWorld();
			final int bX = b.getX();
			final int bY = b.getY();
			final int bZ = b.getZ();
			// Runs inline like the interact check, so finding a spawner near the flow's source
			// cancels that flow.
			new BukkitRunnable() {
				@Override
				public void run() {
					for (int fromX = -(d + d); fromX <= d + d; fromX++) {
						for (int fromY = -(d + d); fromY <= d + d; fromY++) {
							for (int fromZ = -(d + d); fromZ <= d + d; fromZ++) {
								Block bb = world.getBlockAt(bX + fromX, bY + fromY, bZ + fromZ);
								if (bb.getType().equals(Material.MOB_SPAWNER)) {
									e.setCancelled(true);
								}
							}
						}
					}
				}
			}.run();
		}
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
	public void onOldMechanicSpongeBlockPlace(BlockPlaceEvent e) {
		final int d = getCore().config.getConfig().getInt("general.old-mechanic-sponges.radius");
		if (e.getBlockPlaced().getType().equals(Material.SPONGE)
				&& getCore().config.getConfig().getBoolean("general.old-mechanic-sponges.enabled")) {
			final Block b = e.getBlock();
			final World w = b.getWorld();
			// Uses the same deferred clean-up as the spawner case, but for a sponge. Any water or
			// lava within the radius becomes AIR on the next tick.
			new BukkitRunnable() {
				@Override
				public void run() {
					if (b.getType().equals(Material.SPONGE)) {
						int bx = b.getX();
						int by = b.getY();
						int bz = b.getZ();
						for (int fx = -d; fx <= d; fx++) {
							for (int fy = -d; fy <= d; fy++) {
								for (int fz = -d; fz <= d; fz++) {
									Block bb = w.getBlockAt(bx + fx, by + fy, bz + fz);
									if ((bb.getType().equals(Material.STATIONARY_WATER))
											|| (bb.getType().equals(Material.LAVA))
											|| (bb.getType().equals(Material.STATIONARY_LAVA))
											|| (bb.getType().equals(Material.WATER))) {
										bb.setType(Material.AIR);
									}
								}
							}
						}
					}
				}
			}.runTask(getCore());
		}
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
	public void onOldMechanicSpongeBlockFromTo(BlockFromToEvent e) {
		// Uses the same radius arithmetic as onSpawnerProtectBlockFromTo. Any sponge in the
		// scanned cube around the source cancels the flow.
		final int d = getCore().config.getConfig().getInt("general.old-mechanic-sponges.radius") - 1;
		if (getCore().config.getConfig().getBoolean("general.old-mechanic-sponges.enabled")) {
			final Block b = e.getBlock();
			final World world = b.getWorld();
			final int bX = b.getX();
			final int bY = b.getY();
			final int bZ = b.getZ();
			for (int fromX = -(d + d); fromX <= d + d; fromX++) {
				for (int fromY = -(d + d); fromY <= d + d; fromY++) {
					for (int fromZ = -(d + d); fromZ <= d + d; fromZ++) {
						Block bb = world.getBlockAt(bX + fromX, bY + fromY, bZ + fromZ);
						if (bb.getType().equals(Material.SPONGE)) {
							e.setCancelled(true);
						}
					}
				}
			}
		}
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
	public void onCobbleMonster(BlockFromToEvent e) {
		if (getCore().config.getConfig().getBoolean("general.cobble-monsters")) {
			Material id = e.getBlock().getType();
			if (id == Material.WATER || id == Material.STATIONARY_WATER || id == Material.LAVA
					|| id == Material.STATIONARY_LAVA) {
				Block b = e.getToBlock();
				Material m = b.getType();
				// Only flow into AIR is considered. The flow is cancelled when the destination
				// touches the opposite fluid, which is where cobblestone or stone would form.
				if (m == Material.AIR) {
					if (touchesOtherFluid(id, b)) {
						e.setCancelled(true);
					}
				}
			}
		}
	}

	/**
	 * Seven entries: SELF plus the six direct neighbours. Their order does not matter because any
	 * match ends the search.
	 */
	private final BlockFace[] faces = { BlockFace.SELF, BlockFace.UP, BlockFace.DOWN, BlockFace.NORTH, BlockFace.EAST,
			BlockFace.SOUTH, BlockFace.WEST };

	// True when the block or one of its neighbours holds the opposite fluid (lava for water, water for lava)
	public boolean touchesOtherFluid(Material id, Block b) {
		// Water in either form maps to the lava pair, and any other id maps to the water pair. For
		// example, STATIONARY_LAVA looks for WATER or STATIONARY_WATER and returns at the first
		// match.
		Material flowingFluid = (id == Material.WATER || id == Material.STATIONARY_WATER) ? Material.LAVA
				: Material.WATER;
		Material stillFluid = (id == Material.WATER || id == Material.STATIONARY_WATER) ? Material.STATIONARY_LAVA
				: Material.STATIONARY_WATER;
		for (BlockFace f : this.faces) {
			Block r = b.getRelative(f, 1);
			if ((r.getType() == flowingFluid) || (r.getType() == stillFluid)) {
				return true;
			}
		}
		return false;
	}

}
