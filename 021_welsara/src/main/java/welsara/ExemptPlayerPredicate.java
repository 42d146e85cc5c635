/*
 * Decides whether a Player passed through the Transformer interface counts as exempt, combining a
 * Checks match against the stored sender with a set of exempt UUIDs.
 */
package welsara;

import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;

final class ExemptPlayerPredicate extends AsyncTask implements Transformer {
    protected final transient CommandSender2 config;

    protected final transient Set exemptUuids;

    protected static transient String encodedKey = "149911";

    protected static transient String encodedKeyOne = "14035";

    @Override
    public final Object transform(Object object) {
        Player player = (Player) object;
        return this.isExempt(player);
    }

    public final boolean isExempt(Player player) {
        boolean throttled = ThrottleFlags.enabled();
        boolean result = !Checks.matches(player, this.config);
        // With ThrottleFlags enabled the UUID set is never consulted, so the answer is just the
        // negated match; otherwise a player who fails the match is exempt only if their UUID is
        // also in the set.
        if (throttled) {
            return result;
        }

        if (result) {
            UUID uuid = player.getUniqueId();
            result = this.exemptUuids.contains(uuid);
        }

        return result;
    }

    ExemptPlayerPredicate(CommandSender2 config, Set exemptUuids) {
        super(1);
        this.config = config;
        this.exemptUuids = exemptUuids;
    }
}
