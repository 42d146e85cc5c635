/*
 * Callable that keeps trying to obtain a connection Record from its TaskHost while the host is not
 * running. Each round first asks shouldRetry whether the host's limits still allow another
 * attempt, then calls TaskHost.attempt. A non-null record is registered with the host's
 * connections, logged, reported through onConnected with the task's name if one was given, and the
 * call returns TRUE. A null record means the task sleeps, lengthens the delay and loops again.
 * Leaving the loop any other way returns FALSE.
 */
package welsara;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

final class RetryTask
implements
    Callable {
    private final transient String name;
    protected final transient TaskHost host;
    private static final transient String tag;
    protected static transient String label = "";

    RetryTask(TaskHost taskHost, String string) {
        this.host = taskHost;
        this.name = string;
    }

    @Override
    public final Boolean call() {
        LiteLogger[] guard = LiteLogCycleHider.tryAcquireDiscardLogger();
        // First wait in milliseconds; each later wait is derived from the previous one.
        long l = 250L;
        while (!TaskHost.isRunning(this.host)) {
            try {
                // A false answer from shouldRetry ends the loop before any attempt is made, and
                // call returns FALSE.
                if (guard != null && !this.shouldRetry()) {
                    break;
                }
            }
            catch (RuntimeException runtimeException) {
                Diagnostics.onFailure();
                throw RetryTask.rethrow(runtimeException);
            }
            Record record = TaskHost.attempt(this.host);
            if (guard == null) {
                break;
            }
            if (record != null) {
                try {
                    TaskHost.connections(this.host).register(record);
                    TaskHost.logger(this.host).logDebug(tag, this.host.name, record.details);
                }
                catch (RuntimeException runtimeException) {
                    Diagnostics.onFailure();
                    throw RetryTask.rethrow(runtimeException);
                }
                if (this.name != null) {
                    this.host.onConnected(new String[]{this.name});
                }
                return Boolean.TRUE;
            }
            Threads.sleep(l);
            // the delay grows by half each round, capped at ten seconds
            l = Math.min(TimeUnit.SECONDS.toMillis(10L), Math.min(this.host.maxRetryDelay, (long) (l * 1.5)));
        }
        return Boolean.FALSE;
    }

    private final boolean shouldRetry() {
        LiteLogger[] guard = LiteLogCycleHider.tryAcquireDiscardLogger();
        try {
            int count = this.host.openCount();
            if (guard == null) {
                return (count & 1) != 0;
            }
            // Refuses as soon as the open count reaches the maximum in the settings, whatever else
            // holds.
            if (count >= this.host.settings.maxOpen()) {
                return false;
            }
            // With at least one connection already registered, a retry is allowed regardless of
            // pending work; otherwise the pending count must stay below maxPending.
            if (TaskHost.connections(this.host).count() > 0) {
                return true;
            }
            return this.host.pendingCount() < this.host.settings.maxPending();
        }
        catch (RuntimeException runtimeException) {
            Diagnostics.onFailure();
            throw RetryTask.rethrow(runtimeException);
        }
    }

    /**
     * Returns its argument unchanged, so the caught exception itself is thrown again.
     */
    private static final RuntimeException rethrow(RuntimeException runtimeException) {
        return runtimeException;
    }

    static {
        // XOR-decodes the stored text
        char[] chars = "".toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 46;
                    break;
                case 1:
                    mask = 28;
                    break;
                case 2:
                    mask = 92;
                    break;
                case 3:
                    mask = 64;
                    break;
                case 4:
                    mask = 58;
                    break;
                case 5:
                    mask = 126;
                    break;
                default:
                    mask = 119;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (35 ^ mask));
            index++;
        } while (index < chars.length);
        tag = new String(chars);
    }
}
