package eltalor.ae.enchanthandler.hooks;

import com.gmail.nossr50.api.ExperienceAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * mcMMO, when it runs on the server.
 */
public class McMMOHook {
    public boolean isEnabled() {
        return Bukkit.getPluginManager().isPluginEnabled("mcMMO");
    }

    public void addSkillExperience(Player player, String skill, int xp) {
        ExperienceAPI.addRawXP(player, skill, xp);
    }
}
