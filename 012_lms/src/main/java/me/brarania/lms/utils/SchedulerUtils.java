package me.brarania.lms.utils;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import me.brarania.lms.LMS;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;

/**
 * Daily LMS events at the times of schedule.yml "schedule.daily" (such as "3:30PM"), in the zone of
 * lms-schedule.timezone. Each time has a Timer of its own, kept in LMS.getTimers() by the time.
 */
public class SchedulerUtils {

    private LMS instance;

    public SchedulerUtils(LMS instance) {
        this.instance = instance;
    }

    public void loadScheduledLMSEvents() {
        for (String time : instance.getScheduleConfig().getStringList("schedule.daily")) {
            startTimer(time);
        }
    }

    public void stopAllTimers() {
        for (Timer timer : instance.getTimers().values()) {
            timer.cancel();
        }
        instance.getTimers().clear();
    }

    /**
     * Adds the time to the daily list, once, and starts its timer.
     */
    public void scheduleLMSEvents(String time) {
        List<String> daily = new ArrayList<>(instance.getScheduleConfig().getStringList("schedule.daily"));
        if (!daily.contains(time)) {
            daily.add(time);
        }
        instance.getScheduleConfig().set("schedule.daily", daily);
        startTimer(time);
    }

    public void saveScheduleFile() {
        try {
            instance.getScheduleConfig().save(instance.getScheduleFile());
        } catch (IOException error) {
            error.printStackTrace();
        }
    }

    public void reloadScheduleFile() {
        try {
            instance.getScheduleConfig().load(instance.getScheduleFile());
        } catch (IOException | InvalidConfigurationException error) {
            error.printStackTrace();
        }
    }

    /**
     * One line a scheduled time, with the time left until it.
     */
    public List<String> getScheduleLMSEventsMessage() {
        List<String> lines = new ArrayList<>();
        for (String time : instance.getScheduleConfig().getStringList("schedule.daily")) {
            lines.add("&7- &f" + time.toUpperCase() + " &7(in " + format(Duration.between(now(), next(time))) + ")");
        }
        return lines;
    }

    /**
     * The time left until the nearest scheduled time, or null when none is scheduled.
     */
    public String getTimeUntilNextLMSEvent() {
        Duration nearest = null;
        for (String time : instance.getScheduleConfig().getStringList("schedule.daily")) {
            Duration left = Duration.between(now(), next(time));
            if (nearest == null || left.compareTo(nearest) < 0) {
                nearest = left;
            }
        }
        return nearest == null ? null : format(nearest);
    }

    /**
     * The timer runs on its own thread, so the event starts on the server's thread, as the console's
     * "lms start" would.
     */
    private void startTimer(String time) {
        if (instance.getTimers().containsKey(time)) {
            instance.getTimers().remove(time).cancel();
        }
        Timer timer = new Timer("LMS schedule " + time, true);
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Bukkit.getScheduler().runTask(instance, () -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "lms start"));
            }
        }, Date.from(next(time).toInstant()), TimeUnit.DAYS.toMillis(1));
        instance.getTimers().put(time, timer);
    }

    private ZonedDateTime now() {
        return ZonedDateTime.now(ZoneId.of(instance.getConfig().getString("lms-schedule.timezone")));
    }

    /**
     * The next moment at "h:mm(AM|PM)" from now; 12AM is midnight and 12PM noon.
     */
    private ZonedDateTime next(String time) {
        String[] parts = time.toLowerCase().split(":");
        int hour = Integer.parseInt(parts[0]) % 12 + (parts[1].endsWith("pm") ? 12 : 0);
        int minute = Integer.parseInt(parts[1].replace("am", "").replace("pm", ""));
        ZonedDateTime now = now();
        ZonedDateTime next = now.with(LocalTime.of(hour, minute));
        return next.isAfter(now) ? next : next.plusDays(1);
    }

    private static String format(Duration duration) {
        long seconds = duration.getSeconds();
        return seconds / 3600 + "h " + seconds % 3600 / 60 + "m " + seconds % 60 + "s";
    }
}
