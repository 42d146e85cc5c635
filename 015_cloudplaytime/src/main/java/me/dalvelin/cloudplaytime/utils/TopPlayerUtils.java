package me.dalvelin.cloudplaytime.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import me.dalvelin.cloudplaytime.Main;
import me.dalvelin.cloudplaytime.files.FileManager;

import org.bukkit.command.CommandSender;

/**
 * The top list, Top-Players-Per-Page players a page: a Messages.Top-Header (%page%, %pages%),
 * then one Top-Line (%position%, %player%, %time%) for each player of the page.
 */
public class TopPlayerUtils {

    private int getPlayersPerPage() {
        return FileManager.getInstance().getConfig("config").getInt("Top-Players-Per-Page", 10);
    }

    public void getPage(CommandSender sender, int fromPage, int toPage, LinkedHashMap<String, Integer> positions) {
        List<String> players = new ArrayList<>(positions.keySet());
        int perPage = getPlayersPerPage();
        String line = FileManager.getInstance().getConfig("config").getString("Top-Line");
        HashMap<String, String> placeholders = new HashMap<>();
        for (int page = fromPage; page <= toPage; page++) {
            placeholders.put("%page%", String.valueOf(page));
            placeholders.put("%pages%", String.valueOf(getTotalPages()));
            Main.getInstance().messageUtils.sendMessage(sender, "Messages.Top-Header", placeholders);
            for (int i = Math.max(0, (page - 1) * perPage); i < Math.min(players.size(), page * perPage); i++) {
                sender.sendMessage(Main.getInstance().messageUtils.getColor(line.replace("%position%", String.valueOf(i + 1))
                        .replace("%player%", players.get(i)).replace("%time%", TimeUtils.checkTime(positions.get(players.get(i))))));
            }
        }
    }

    /**
     * At least 1, so the first page can always be shown.
     */
    public int getTotalPages() {
        int players = Main.getInstance().playerUtils.getPositionPlayers().size();
        return Math.max(1, (players + getPlayersPerPage() - 1) / getPlayersPerPage());
    }
}
