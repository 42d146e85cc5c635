/*
 * Supplies placeholder values by fetching the DatabaseService module from the plugin once at
 * construction and checking its database on each provide call.
 */
package welsara;

import welsara.api.PlayerProvider;

public final class PlayerPlaceholderProvider extends PlayerProvider {

    private final transient DatabaseService playerService;
    private final transient LitePlugin locator;

    public PlayerPlaceholderProvider(LitePlugin locator) {
        this.locator = locator;
        this.playerService = (DatabaseService) this.locator.getModule(DatabaseService.class);
    }

    @Override
    public final String provide(String paramName) {

        String name;

        final Database database = playerService.getDatabase();

        // When the database status is at least Short.MIN_VALUE, the parameter name is returned
        // unchanged.
        if (database.getStatus() >= Short.MIN_VALUE) {
            return paramName;
        }

        name = Level2.format(BansCommand.sentinel, false, true);

        // A blank first result becomes null before the second format pass. String.valueOf then
        // renders a null result as the text "null".
        if (ContextHolder.isEmpty((CharSequence) String.valueOf(name))) {
            name = null;
        }

        return String.valueOf(Level2.format(name, false, true));
    }
}
