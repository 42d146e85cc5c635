/*
 * Stops play from reaching or changing blocks beyond the world border. It covers falling-block
 * stacking, ender pearls, explosions, primed TNT, liquid flow, block placement, spawning,
 * projectiles, entity teleports and buckets. Each handler first reads its own world-border config
 * flag and returns when it is off. Locations are then tested against a square derived from the
 * border's center and size. Most handlers use outsideWorldBorder; the falling-block handler uses
 * insideWorldBorder.
 */
package io.nginx.olympuspatches.listeners;

import io.nginx.olympuspatches.base.ListenerBase;
import io.nginx.olympuspatches.main.Core;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.WorldBorder;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.entity.EntityTeleportEvent;
import org.bukkit.event.entity.ExplosionPrimeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class PatchBorder extends ListenerBase {
	public PatchBorder(Core core) {
		super(core);
	}
	
	@EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
	public void onWorldBorderStack(EntityChangeBlockEvent e) {
		if (!getCore().config.getConfig().getBoolean("world-border.stacking")) return;
		if (e.getEntity() instanceof FallingBlock) {
			Entity entity = e.getEntity();
			Location loc = e.getEntity().getLocation();
			// insideWorldBorder is true within one block of the edge or beyond it. With center 0
			// and size 100, x 49.5 gives true and x 0 gives false. The landing is cancelled and
			// the target block cleared to air.
			if (insideWorldBorder(loc.getX(), loc.getZ(), entity.getWorld().getWorldBorder())) {
				e.setCancelled(true);
				e.getBlock().setType(Material.AIR);
			}
		}
	}
	
	@EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
	private void onWorldBorderPearl(PlayerTeleportEvent e) {
		if (! getCore().config.getConfig().getBoolean("world-border.ender-pearl")) return;
		// Runs for every teleport cause while the flag is on, before the pearl check.
		e.getPlayer().closeInventory();
		Location loc = e.getTo();
		// Only ender pearl teleports that land outside the border are cancelled.
		if (outsideWorldBorder(loc.getBlock(), false) && e.getCause().equals(PlayerTeleportEvent.TeleportCause.ENDER_PEARL))
			e.setCancelled(true);
	}

	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
	private void onWorldBorderEntityExplode(EntityExplodeEvent e) {
		if (! getCore().config.getConfig().getBoolean("world-border.explosions")) return;
		// Only blocks beyond the border are removed, so an explosion near the edge still breaks
		// the blocks inside.
		e.blockList().removeIf(o -> outsideWorldBorder(o, false));
	}
	
	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
	public void onWorldBorderTntExplode(ExplosionPrimeEvent e) {
		if (! getCore().config.getConfig().getBoolean("world-border.explosions")) return;
		// Primed TNT uses the shrunken bound. With center 0 and size 100 the radius becomes 49, so
		// TNT at block x 49 is cancelled and removed.
		if (e.getEntity().getType() == EntityType.PRIMED_TNT)
			if (outsideWorldBorder(e.getEntity().getLocation().getBlock(), true)) {
				e.setCancelled(true);
				e.getEntity().remove();
			}
		return;
	}

	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
	private void onBlockFlow(BlockFromToEvent e) {
		if (! getCore().config.getConfig().getBoolean("world-border.liquids")) return;
		Block block = e.getToBlock();
		// Cancels liquid flow into a block beyond the border.
		if (outsideWorldBorder(block, false)) {
			e.setCancelled(true);
		}
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
	private void onWorldBorderPlacement(BlockPlaceEvent e) {
		if (! getCore().config.getConfig().getBoolean("world-border.placement")) return;
		Block block = e.getBlock();
		// Cancels placing a block beyond the border.
		if (outsideWorldBorder(block, false))
			e.setCancelled(true);
	}

	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
	private void onEntitySpawn(EntitySpawnEvent e) {
		if (
			! getCore().config.getConfig().getBoolean("world-border.spawning"))
			return;
		// Cancels spawns whose location lies beyond the border.
		if (outsideWorldBorder(e.getLocation().getBlock(), false)) {
			e.setCancelled(true);
		}
	}

	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
	private void onProjectileHit(ProjectileHitEvent e) {
		if (! getCore().config.getConfig().getBoolean("world-border.projectiles")) return;
		Projectile entity = e.getEntity();
		// runTask schedules the check for the next server tick, so it tests where the projectile
		// sits after the hit.
		new BukkitRunnable() {

			@Override
			public void run() {
				if (outsideWorldBorder(entity.getLocation().getBlock(), false)) {
					entity.remove();
				}
			}
		}.runTask(getCore());
	}

	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
	private void onEntityTeleport(EntityTeleportEvent e) {
		if (! getCore().config.getConfig().getBoolean("world-border.teleportation")) return;
		Location loc = e.getTo();
		// Cancels entity teleports that would end beyond the border.
		if (outsideWorldBorder(loc.getBlock(), false))
			e.setCancelled(true);
	}

	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
	private void onBucketFill(PlayerBucketFillEvent e) {
		if (! getCore().config.getConfig().getBoolean("world-border.fill-bucket")) return;
		Block block = e.getBlockClicked();
		// Cancels filling a bucket from a block beyond the border.
		if (outsideWorldBorder(block, false)) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
	private void onBucketEmpty(PlayerBucketEmptyEvent e) {
		if (! getCore().config.getConfig().getBoolean("world-border.empty-bucket")) return;
		Block block = e.getBlockClicked();
		// Cancels emptying a bucket against a block beyond the border.
		if (outsideWorldBorder(block, false)) {
			e.setCancelled(true);
		}
	}



	// UTILS
	
	private boolean outsideWorldBorder(Block b, boolean inside) {
		// Lower bounds are inclusive and upper bounds exclusive, measured from the integer block
		// of the center. With center 0 and size 100, x from -50 to 49 is inside and x 50 is
		// outside. Passing true lowers the radius by one.
		WorldBorder worldBorder = b.getLocation().getWorld().getWorldBorder();
		double radius = worldBorder.getSize() / 2d;
		if (inside)
			radius = radius - 1;
		double x = b.getLocation().getX();
		double z = b.getLocation().getZ();
		double lowerX = worldBorder.getCenter().getBlockX() - radius;
		double lowerZ = worldBorder.getCenter().getBlockZ() - radius;
		double upperX = worldBorder.getCenter().getBlockX() + radius;
		double upperZ = worldBorder.getCenter().getBlockZ() + radius;
		if (x >= upperX || x < lowerX || z >= upperZ || z < lowerZ) {
			return true;
		}
		return false;
	}
	
	/**
	 * Takes raw x and z coordinates. It returns true when either coordinate is within one block
	 * of, or past, an edge of the square built from the border center and size.
	 */
	private boolean insideWorldBorder(double d, double dd, WorldBorder wB) {
		final double radius = wB.getSize() / 2.0;
		final double x = wB.getCenter().getX();
		final double z = wB.getCenter().getZ();
		return !(x - radius < d - 1.0) || !(x + radius > d + 1.0) || !(z - radius < dd - 1.0) || !(z + radius > dd + 1.0);
	}
}
