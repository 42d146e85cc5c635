package welsara;

/** Limits of a connection pool. */
class PoolSettings {
    private final int maxOpen;
    private final int maxPending;

    PoolSettings(int maxOpen, int maxPending) {
        this.maxOpen = maxOpen;
        this.maxPending = maxPending;
    }

    public int maxOpen() {
        return this.maxOpen;
    }

    public int maxPending() {
        return this.maxPending;
    }
}
