/*
 * Answers a player lookup against a BanManager by handing a message to
 * CommandBase.decoder.throwUnchecked instead of returning one. The input text is first tried as a
 * numeric id of a PRIMARY punishment in the given scope. If that finds nothing, the text is
 * resolved as a target and searched by name and id. Every path in execute ends with such a
 * message, and transform then returns Unit.INSTANCE.
 */
package welsara;

final class PlayerNameLookupTask extends AsyncTask implements Transformer {
    protected final transient TemplatedCommand context;

    protected final transient String idText;

    protected final transient String scopeName;

    protected static transient String encodedKey = "71467";

    @Override
    public final Object transform(Object object) {
        BanManager banManager = (BanManager) object;
        this.execute(banManager);
        return Unit.INSTANCE;
    }

    public final void execute(BanManager banManager) {
        boolean debugEnabled = BanListMessenger.getDebugEnabled();
        // With debug enabled the parse is skipped, so id stays null and the name search below is
        // skipped too, leaving only the no-punishments message.
        Long id = debugEnabled ? null : parseId(this.idText);
        if (id != null) {
            Punishment found = banManager.findById(id.longValue(), PunishmentType.PRIMARY, this.scopeName);
            if (found != null) {
                String name = found.name;
                // Prefers the punishment's name and falls back to fallbackName; if both are null,
                // the no-punishments message is sent instead of the player message.
                if (name == null) {
                    name = found.fallbackName;
                }

                if (name == null) {
                    CommandBase.decoder.throwUnchecked(Messages.NO_PUNISHMENTS);
                    return;
                }

                CompletionContext target = CommandBase.create(this.context, name, false, 2, (Object) null);
                // The template is filled twice, first from the found punishment and then from the
                // target built from its name.
                CharSequence message = Formatter.format(Formatter.format((CharSequence) Messages.PLAYER_NOT_FOUND, found), target);
                CommandBase.decoder.throwUnchecked(message);
                return;
            }
        }

        // No punishment with that id: treat the text as a target name instead
        CompletionContext target = CommandBase.create(this.context, this.idText, false, 2, (Object) null);
        if (!debugEnabled) {
            // Searches in the same scope and type as the id lookup, using both the resolved name
            // and the resolved id of the target.
            Punishment punishment = BanManager.find(banManager, target.getName(), target.getId(), PunishmentType.PRIMARY, this.scopeName, false, 16, (Object) null);
            if (punishment != null) {
                CharSequence format = Formatter.format(Formatter.format((CharSequence) Messages.PLAYER_NOT_FOUND, punishment), target);
                CommandBase.decoder.throwUnchecked(format);
                return;
            }
        }

        CommandBase.decoder.throwUnchecked(Formatter.format((CharSequence) Messages.NO_PUNISHMENTS, target));
    }

    /**
     * Returns null for any text Long.valueOf rejects, such as letters or a number outside the long
     * range, which sends the caller to name resolution.
     */
    private static Long parseId(String text) {
        try {
            return Long.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    PlayerNameLookupTask(TemplatedCommand context, String idText, String scopeName) {
        super(1);
        this.context = context;
        this.idText = idText;
        this.scopeName = scopeName;
    }
}
