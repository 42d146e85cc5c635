package eltalor.ae.api;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;

/**
 * What a custom effect is handed when its line runs.
 */
public class EffectActivationEvent {
    private final String[] args;
    private final LivingEntity attacker;
    private final LivingEntity victim;
    private final String enchant;
    private final AEnchantmentType type;
    private final Event event;
    private final LivingEntity target;
    private final boolean removal;

    public EffectActivationEvent(String[] args, LivingEntity attacker, LivingEntity victim, String enchant, AEnchantmentType type, Event event, LivingEntity target, boolean removal) {
        this.args = args;
        this.attacker = attacker;
        this.victim = victim;
        this.enchant = enchant;
        this.type = type;
        this.event = event;
        this.target = target;
        this.removal = removal;
    }

    public String[] getArgs() {
        return args;
    }

    public LivingEntity getAttacker() {
        return attacker;
    }

    public LivingEntity getVictim() {
        return victim;
    }

    public String getEnchant() {
        return enchant;
    }

    public LivingEntity getTarget() {
        return target;
    }
}
