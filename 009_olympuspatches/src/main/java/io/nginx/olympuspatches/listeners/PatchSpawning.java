/*
 * Handlers on creature spawning and targeting. They cancel natural spawns and withers when
 * enabled, give mobs from spawners or spawn eggs a configured health, and stop monsters from
 * targeting players. The health and targeting handlers run with no config switch.
 */
package io.nginx.olympuspatches.listeners;

import io.nginx.olympuspatches.base.ListenerBase;
import io.nginx.olympuspatches.main.Core;

import java.util.Set;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityTargetEvent;

public class PatchSpawning extends ListenerBase {
	
	public PatchSpawning(Core core) {
		super(core);
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
	public void onNaturalSpawn(CreatureSpawnEvent e) {
		if (getCore().config.getConfig().getBoolean("general.natural-mob-spawning")) {
			// Only the NATURAL reason is cancelled, so spawners, eggs and other reasons still
			// spawn.
			if (e.getSpawnReason().equals(CreatureSpawnEvent.SpawnReason.NATURAL)) {
				e.setCancelled(true);
			}
		}
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
	public void onWitherSpawn(CreatureSpawnEvent e) {
		if (getCore().config.getConfig().getBoolean("general.disable-withers")) {
			if (e.getEntityType().equals(EntityType.WITHER)) {
				e.setCancelled(true);
			}
		}
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
	public void onCustomHealthSpawn(CreatureSpawnEvent e) {

		if ((e.getSpawnReason() == CreatureSpawnEvent.SpawnReason.SPAWNER)
				|| (e.getSpawnReason() == CreatureSpawnEvent.SpawnReason.SPAWNER_EGG)) {
			LivingEntity ent = e.getEntity();
			// The keys must be EntityType constant names such as ZOMBIE. EntityType.valueOf throws
			// for any other key and is not caught here.
			Set<String> mob = getCore().config.getConfig().getConfigurationSection("mob-health").getKeys(false);
			String mobs[] = mob.toArray(new String[mob.size()]);

			for (int i = 0; i < mob.size(); i++) {
				String s = mobs[i];
				if (ent.getType().equals(EntityType.valueOf(s))) {
					int v = getCore().config.getConfig().getInt("mob-health" + "." + mobs[i] + "." + "health");
					// The maximum is set first, so that setHealth stays within the new limit. For
					// example, ZOMBIE.health = 40 leaves the mob at 40 of 40.
					ent.setMaxHealth(v);
					ent.setHealth(v);
				}
			}
		}
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
	public void onMonsterHit(EntityTargetEvent e) {
		if (e.getTarget() instanceof Player && e.getEntity() instanceof Monster) {
			// Cancels every Monster targeting a Player, with no config check.
			e.setCancelled(true);
		}
	}

}
