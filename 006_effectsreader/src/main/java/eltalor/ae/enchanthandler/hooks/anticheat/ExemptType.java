package eltalor.ae.enchanthandler.hooks.anticheat;

/**
 * The anti-cheat checks a player can be exempted from.
 */
public enum ExemptType {
    MINING
}
