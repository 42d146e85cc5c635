/*
 * Mirrors the name lookup but searches SECONDARY punishments and reports through the UUID and
 * name-not-found messages. The text is first tried as a numeric punishment id in the given scope.
 * If that fails, the text is resolved through the data source into a target that is searched by
 * name and id. Each path ends by handing a message to CommandBase.decoder.throwUnchecked.
 */
package welsara;

final class PlayerUuidLookupTask extends AsyncTask implements Transformer {
    protected final transient DataSource dataSource;

    protected final transient String idText;

    protected final transient String scopeName;

    protected static transient String encodedKey = "95581";

    protected static transient String encodedKeyOne = "-5480624200060662469";

    protected static transient String encodedKeyTwo = "149998";

    @Override
    public final Object transform(Object object) {
        BanManager banManager = (BanManager) object;
        this.execute(banManager);
        return Unit.INSTANCE;
    }

    public final void execute(BanManager banManager) {
        boolean debugEnabled = BanListMessenger.getDebugEnabled();
        // Debug mode skips the id check entirely; otherwise text accepted by isNumericId is parsed
        // a second time here, so "42" becomes id 42.
        if (!debugEnabled && isNumericId(this.idText)) {
            Punishment found = banManager.findById(Long.parseLong(this.idText), PunishmentType.SECONDARY, this.scopeName);
            if (found != null) {
                String name = found.name;
                if (name == null) {
                    name = found.fallbackName;
                }

                // With neither name nor fallbackName set, there is nothing to build a target from,
                // so only the name-not-found message is sent.
                if (name == null) {
                    CommandBase.decoder.throwUnchecked(Messages.NAME_NOT_FOUND);
                    return;
                }

                CompletionContext target = CommandBase.create(this.dataSource, name, false, 2, (Object) null);
                // The template is filled from the found punishment first and then from the target
                // built from its stored name.
                CharSequence message = Formatter.format(Formatter.format((CharSequence) Messages.UUID_NOT_FOUND, found), target);
                CommandBase.decoder.throwUnchecked(message);
                return;
            }
        }

        // No punishment with that id: treat the text as a target name instead
        CompletionContext target = CommandBase.create(this.dataSource, this.idText, false, 2, (Object) null);
        if (!debugEnabled) {
            // Reached for non-numeric text or an unknown id; searches by the target's resolved
            // name and id within the same scope.
            Punishment punishment = BanManager.find(banManager, target.getName(), target.getId(), PunishmentType.SECONDARY, this.scopeName, false, 16, (Object) null);
            if (punishment != null) {
                CharSequence format = Formatter.format(Formatter.format((CharSequence) Messages.UUID_NOT_FOUND, punishment), target);
                CommandBase.decoder.throwUnchecked(format);
                return;
            }
        }

        CommandBase.decoder.throwUnchecked(Formatter.format((CharSequence) Messages.NAME_NOT_FOUND, target));
    }

    /**
     * The parsed value is discarded; this only reports whether Long.parseLong accepts the text,
     * rejecting letters and values beyond the long range.
     */
    private static boolean isNumericId(String text) {
        try {
            Long.parseLong(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    PlayerUuidLookupTask(DataSource dataSource, String idText, String scopeName) {
        super(1);
        this.dataSource = dataSource;
        this.idText = idText;
        this.scopeName = scopeName;
    }
}
