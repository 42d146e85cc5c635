package eltalor.ae.items;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * How many blocks each player broke with effects, counted for tools that track it.
 */
public class BlockTrack {
    private static final Map<UUID, Integer> broken = new ConcurrentHashMap<>();

    public static void addBrokenBlock(Player player, int count) {
        broken.merge(player.getUniqueId(), count, Integer::sum);
    }

    public static void onBlockMine(Block block, Player player) {
        addBrokenBlock(player, 1);
    }
}
