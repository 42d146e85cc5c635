package me.PM2.monthlycrate.utils;

import org.bukkit.Bukkit;

/** The id and tick count of a repeating task, which the task itself counts up and cancels. */
public class RepeatingTaskHelper {
    private int taskId;
    private int ticks;

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getTicks() {
        return ticks;
    }

    public void tick() {
        ticks++;
    }

    public void cancel() {
        Bukkit.getScheduler().cancelTask(taskId);
    }
}
