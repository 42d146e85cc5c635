// Stand-in for CombatTagPlus' TagManager: the combat tags by player id.
package net.minelink.ctplus;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

public class TagManager {
    private static final long TAG_MILLIS = 15_000;
    private final Map<UUID, Tag> tags = new ConcurrentHashMap<>();

    public Tag getTag(UUID playerId) {
        Tag tag = tags.get(playerId);
        return tag == null || tag.isExpired() ? null : tag;
    }

    public boolean isTagged(UUID playerId) {
        return getTag(playerId) != null;
    }

    public void tag(Player victim, Player attacker) {
        long expireTime = System.currentTimeMillis() + TAG_MILLIS;
        tags.put(victim.getUniqueId(), new Tag(expireTime));
        tags.put(attacker.getUniqueId(), new Tag(expireTime));
    }
}
