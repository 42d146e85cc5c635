package me.privoto.ppt.utils.managers;

import java.lang.reflect.Field;

import me.privoto.ppt.PinPrompt;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.event.Listener;

/**
 * Registers commands straight in the server's command map (they are not in plugin.yml) and listeners with the
 * plugin manager.
 */
public class RegistrationManager {

    public void registerCommands(Command... commands) {
        try {
            // The server keeps its command map in a field of that name; the API has no getter for it.
            Field field = Bukkit.getServer().getClass().getDeclaredField("commandMap");
            field.setAccessible(true);
            SimpleCommandMap commandMap = (SimpleCommandMap) field.get(Bukkit.getServer());
            for (Command command : commands) {
                commandMap.register(PinPrompt.getInstance().getName(), command);
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot reach the server's command map", e);
        }
    }

    public void registerEvents(Listener... listeners) {
        for (Listener listener : listeners) {
            Bukkit.getPluginManager().registerEvents(listener, PinPrompt.getInstance());
        }
    }
}
