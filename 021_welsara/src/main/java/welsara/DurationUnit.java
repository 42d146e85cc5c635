package welsara;

// a unit of time that a duration like "7d" is written in
enum DurationUnit {
    SECONDS("s", 1000L),
    MINUTES("m", 60000L),
    HOURS("h", 3600000L),
    DAYS("d", 86400000L),
    WEEKS("w", 604800000L),
    MONTHS("mo", 2592000000L),
    YEARS("y", 31536000000L);

    public static final Companion Companion = new Companion();

    private final String symbol;
    private final long millis;

    DurationUnit(String symbol, long millis) {
        this.symbol = symbol;
        this.millis = millis;
    }

    public long toMillis(Double amount) {
        return (long) (amount * this.millis);
    }

    static final class Companion {
        // the unit by its symbol or its name, or null
        public DurationUnit parse(String text) {
            for (DurationUnit unit : values()) {
                if (unit.symbol.equalsIgnoreCase(text) || unit.name().equalsIgnoreCase(text)) {
                    return unit;
                }
            }
            return null;
        }
    }
}
