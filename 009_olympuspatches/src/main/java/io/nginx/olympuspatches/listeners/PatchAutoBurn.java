/*
 * Sets selected mob types on fire as they spawn. Eight spawn handlers each read their own
 * auto-burn config flag, check the entity type and set fire ticks to 10000. No state is shared
 * between them; each reads the config afresh on every spawn. Because ignoreCancelled is true,
 * spawns already cancelled by an earlier handler are skipped.
 */
package io.nginx.olympuspatches.listeners;

import io.nginx.olympuspatches.base.ListenerBase;
import io.nginx.olympuspatches.main.Core;

import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.Monster;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Witch;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntitySpawnEvent;

public class PatchAutoBurn extends ListenerBase {
	public PatchAutoBurn(Core core) {
		super(core);
	}

	// IRON GOLEM FIRE PATCH
	@EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
	public void onIronGolemSpawn(EntitySpawnEvent e) {
		// The flag is read on every spawn, so config changes apply without re-registering. A
		// missing key reads as false, leaving that mob unaffected.
		if (getCore().config.getConfig().getBoolean("auto-burn.iron-golem")) {
			Entity entity = e.getEntity();
			if (entity instanceof IronGolem) {
				// At the standard 20 ticks per second, 10000 ticks is 500 seconds of burning.
				entity.setFireTicks(10000);
			}
		}
	}

	// SPIDER FIRE PATCH
	@EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
	public void onSpiderSpawn(EntitySpawnEvent e) {
		// Spiders burn only while auto-burn.spider is true.
		if (getCore().config.getConfig().getBoolean("auto-burn.spider")) {
			Entity ent = e.getEntity();
			if (ent instanceof Spider) {
				ent.setFireTicks(10000);
			}
		}
	}

	// CREEPER FIRE PATCH
	@EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
	public void onCreeperSpawn(EntitySpawnEvent e) {
		if (getCore().config.getConfig().getBoolean("auto-burn.creeper")) {
			Entity ent = e.getEntity();
			// Creepers burn only while auto-burn.creeper is true.
			if (ent instanceof Creeper) {
				ent.setFireTicks(10000);
			}
		}
	}
	
	// GHAST FIRE PATCH
	@EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
	public void onGhastSpawn(EntitySpawnEvent e) {
		if (getCore().config.getConfig().getBoolean("auto-burn.ghast")) {
			Entity ent = e.getEntity();
			// Ghasts burn only while auto-burn.ghast is true.
			if (ent instanceof Ghast) {
				ent.setFireTicks(10000);
			}
		}
	}

	// SKELETON FIRE PATCH
	@EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
	public void onSkeletonSpawn(EntitySpawnEvent e) {
		if (getCore().config.getConfig().getBoolean("auto-burn.skeleton")) {
			Entity ent = e.getEntity();
			// Matches every entity that implements Skeleton.
			if (ent instanceof Skeleton) {
				ent.setFireTicks(10000);
			}
		}
	}

	// WITCH FIRE PATCH
	@EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
	public void onWitchSpawn(EntitySpawnEvent e) {
		if (getCore().config.getConfig().getBoolean("auto-burn.witch")) {
			Entity ent = e.getEntity();
			// Witches burn only while auto-burn.witch is true.
			if (ent instanceof Witch) {
				ent.setFireTicks(10000);
			}
		}
	}

	// ZOMBIE-PIGMAN FIRE PATCH
	@EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
	public void onZombiePigmanSpawn(EntitySpawnEvent e) {
		if (getCore().config.getConfig().getBoolean("auto-burn.zombie-pigman")) {
			Entity ent = e.getEntity();
			// Pigmen are also matched by the zombie handler below.
			if (ent instanceof PigZombie) {
				ent.setFireTicks(10000);
			}
		}
	}

	// ZOMBIE FIRE PATCH
	@EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
	public void onZombieSpawn(EntitySpawnEvent e) {
		if (getCore().config.getConfig().getBoolean("auto-burn.zombie")) {
			Entity ent = e.getEntity();
			// In Bukkit, PigZombie extends Zombie, so with auto-burn.zombie on, pigmen burn even
			// when auto-burn.zombie-pigman is off.
			if (ent instanceof Zombie) {
				ent.setFireTicks(10000);
			}
		}
	}
	
	@EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
	public void onSunlightDamage(EntityDamageEvent e) {
		// Only Monster entities continue past this check.
		if (! (e.getEntity() instanceof Monster)) return;

		if (e.getCause() == EntityDamageEvent.DamageCause.FIRE_TICK) {
			
		}
	}
}
