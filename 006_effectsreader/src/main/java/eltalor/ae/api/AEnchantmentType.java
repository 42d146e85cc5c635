package eltalor.ae.api;

/**
 * What sets an enchantment off, read from its "type" in config.yml.
 */
public enum AEnchantmentType {
    /** The holder hits an entity with the enchanted item. */
    ATTACK,
    /** The holder is hit while wearing or holding the enchanted item. */
    DEFENSE,
    /** The holder dies wearing or holding the enchanted item. */
    DEATH,
    /** The holder kills an entity with the enchanted item. */
    KILL,
    /** The holder breaks a block with the enchanted item. */
    MINING,
    /** The holder puts the enchanted item on or takes it in hand: its effects hold until it comes off. */
    EQUIP,
    /** The holder right-clicks with the enchanted item. */
    INTERACT,
    /** The enchanted item breaks. */
    ITEM_BREAK
}
