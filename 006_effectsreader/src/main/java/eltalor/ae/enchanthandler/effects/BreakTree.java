package eltalor.ae.enchanthandler.effects;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Fells a tree: every log touching the broken one, and the logs touching those, break with the held item.
 */
public class BreakTree {
    private static final int MAX_LOGS = 128;

    public static void breakTree(Block log, Player player) {
        Deque<Block> next = new ArrayDeque<>();
        Set<String> seen = new HashSet<>();
        next.add(log);
        while (!next.isEmpty() && seen.size() < MAX_LOGS) {
            Block block = next.poll();
            if (!seen.add(block.getX() + "," + block.getY() + "," + block.getZ()) || !block.getType().name().contains("LOG")) {
                continue;
            }
            for (int x = -1; x <= 1; x++) {
                for (int y = -1; y <= 1; y++) {
                    for (int z = -1; z <= 1; z++) {
                        next.add(block.getRelative(x, y, z));
                    }
                }
            }
            block.breakNaturally(player.getItemInHand());
        }
    }
}
