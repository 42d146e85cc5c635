/*
 * Holds at most one timeout task per player UUID; a new task for the same player replaces the
 * stored one. cancelTimeOutTaskForPlayer cancels and forgets the stored task, and returns false
 * when none is held.
 */
package me.privoto.ppt.utils.managers;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class TaskManager {

	private final HashMap<UUID, BukkitTask> timeoutTasks = new HashMap<>();

	public void putPlayerInTimeOutTask(Player player, BukkitTask task) {
		timeoutTasks.put(player.getUniqueId(), task);
	}

	public boolean cancelTimeOutTaskForPlayer(Player player) {
		BukkitTask task = timeoutTasks.get(player.getUniqueId());
		if (task != null) { task.cancel(); timeoutTasks.remove(player.getUniqueId()); return true; } else { return false; }
	}
}
