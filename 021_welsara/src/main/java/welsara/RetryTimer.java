package welsara;

/** Runs a task again after a delay in ticks. */
class RetryTimer {
    private final LitePlugin plugin;
    private final Runnable task;

    RetryTimer(LitePlugin plugin, Runnable task) {
        this.plugin = plugin;
        this.task = task;
    }

    public void schedule(long delay, boolean sync) {
        if (sync) {
            this.plugin.runSyncLater(this.task, delay);
        } else {
            this.plugin.runLater(this.task, delay);
        }
    }
}
