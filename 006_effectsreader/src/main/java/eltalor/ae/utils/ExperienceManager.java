package eltalor.ae.utils;

import org.bukkit.entity.Player;

/**
 * A player's experience as one total.
 */
public class ExperienceManager {
    private final Player player;

    public ExperienceManager(Player player) {
        this.player = player;
    }

    public int getTotalExperience() {
        return player.getTotalExperience();
    }

    public void setTotalExperience(int xp) {
        player.setTotalExperience(xp);
    }
}
