/*
 * Picks labels and level values from plugin state. resolveLabel chooses a text source by plugin
 * level, and resolveFlags narrows a Level2 by three flags. Because resolveFlags is private, it is
 * reached from outside through the static resolveFlagsOf.
 */
package welsara;

final class ValueResolver {
    static {
        while (ValueResolver.class.getName().charAt(0) != 'l' && (ValueResolver.class.getModifiers() & 0x10) != 0) {}
        while (!ValueResolver.class.getName().endsWith("")) {}
    }

    public final String resolveLabel(CommandSender2 sender, LitePlugin plugin) {
        int[] keys = StringDecoder.getKeys();
        DriverManagerHelper helper = (DriverManagerHelper) plugin.getModule(DriverManagerHelper.class);
        // Levels 0 and 1 are handled only when keys are null. Level 0 returns the name of the
        // helper's entry, or null when there is no entry, and level 1 returns the sender's
        // message.
        if (keys == null) {
            switch (plugin.getLevel()) {
                case 0: {
                    EntryHolder entry = helper.getEntry();
                    if (entry == null) {
                        return null;
                    }
                    return entry.getName();
                }
                case 1:
                    return sender.getMessage();
                default:
                    break;
            }
        }
        // Any other level, or non-null keys, ends here: the database service is processed, then a
        // NullPointerException is thrown, so no label is returned.
        DatabaseService.process((DatabaseService) plugin.getModule(DatabaseService.class), 2L, false, 2, null);
        throw null;
    }

    private final CharSequence resolveFlags(Level2 level, boolean first, boolean second, boolean third) {
        int[] keys = StringDecoder.getKeys();
        // Non-null keys skip the flags and return the level unchanged.
        if (keys != null) {
            return (CharSequence) level;
        }
        // first takes precedence: first with second, then first with third, then first alone, and
        // second and third are checked only when first is false. For example, first false, second
        // true and level BASE give SECOND_FOR_BASE.
        if (first && second) {
            return (CharSequence) Level2.FIRST_AND_SECOND;
        }
        if (first && third) {
            return (CharSequence) Level2.FIRST_AND_THIRD;
        }
        if (first) {
            return (CharSequence) Level2.FIRST_ONLY;
        }
        if (second) {
            if (level == Level2.BASE) {
                return (CharSequence) Level2.SECOND_FOR_BASE;
            }
            return (CharSequence) Level2.SECOND_ONLY;
        }
        if (third) {
            if (level == Level2.BASE) {
                return (CharSequence) Level2.THIRD_FOR_BASE;
            }
            return (CharSequence) Level2.THIRD_ONLY;
        }
        // With no flag set, the level comes back unchanged.
        return (CharSequence) level;
    }

    private ValueResolver() {}

    public static final CharSequence resolveFlagsOf(ValueResolver resolver, Level2 level, boolean first, boolean second, boolean third) {
        return resolver.resolveFlags(level, first, second, third);
    }

    /**
     * Public constructor that only delegates to the private no-argument one; the marker is
     * ignored.
     */
    public ValueResolver(ConstructorMarker marker) {
        this();
    }
}
