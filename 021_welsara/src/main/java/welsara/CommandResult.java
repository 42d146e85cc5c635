package welsara;

final class CommandResult {
    private final boolean enabled;
    private final String title;
    private final String description;
    protected static String marker = "91767";
    protected static String marker2 = "";

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getDescription() {
        return this.description;
    }

    public CommandResult(boolean enabled, String title, String description) {
        this.enabled = enabled;
        this.title = title;
        this.description = description;
    }
}
