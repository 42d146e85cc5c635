/*
 * Runs a repeating synchronous task once the database service has started, its driver passes the
 * checker and the database connects. Each tick executes a ListenerTask through the
 * DriverManagerHelper obtained from a ServiceLookup-backed value source. An AtomicBoolean guard
 * skips a tick that arrives while another is still running. MessageFilter listeners, the last-run
 * time and the owner are reachable through static accessors, and hit, miss and error counts are
 * kept in AtomicLongs that callers can read.
 */
package welsara;

import java.sql.SQLException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class TaskScheduler2
extends Module
implements Runnable {
    protected static final TaskScheduler2Holder holder = new TaskScheduler2Holder(null);
    private static final char byteOrderMark = '\uFEFF';
    private static final String byteOrderMarkString;

    public TaskScheduler2(LitePlugin owner) {
        super(owner);
    }

    private final DriverManagerHelper getScheduler() {
        return (DriverManagerHelper)this.taskScheduler.getValue();
    }

    /**
     * Wraps a ServiceLookup in a value source; getScheduler reads it and casts the result to
     * DriverManagerHelper.
     */
    private final ValueSource taskScheduler = LazyValues.of(new ServiceLookup(this));
    private long lastRunTime;
    /**
     * True only while run is executing a tick; enable clears it before scheduling.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);

    public final AtomicLong getHitCount() {
        return this.hitCount;
    }

    public final AtomicLong getMissCount() {
        return this.missCount;
    }

    public final AtomicLong getErrorCount() {
        return this.errorCount;
    }

    private final AtomicLong hitCount = new AtomicLong();
    private final AtomicLong missCount = new AtomicLong();
    private final AtomicLong errorCount = new AtomicLong();

    @Override
    public final void enable() {
        DatabaseService dbService = (DatabaseService)this.owner.getModule(DatabaseService.class);
        dbService.start();
        Database _db = dbService.getDatabase();
        // Because of short-circuit evaluation, connect is tried only after the driver passes the
        // check; if either step fails, nothing is scheduled.
        if (!DriverManagerHelper.checker.check(_db.getDriver()) || !_db.connect()) {
            return;
        }
        this.running.set(false);
        // Both the initial delay and the repeat period come from the database's configured period.
        this.owner.runRepeatingSync((Runnable)this, _db.getPeriod(), _db.getPeriod());
    }

    public final boolean addListener(MessageFilter filter) {
        return this.listeners.add(filter);
    }

    public final boolean removeListener(MessageFilter filter) {
        return this.listeners.remove(filter);
    }

    /**
     * Copy-on-write, so listeners can be iterated while others are added or removed without a
     * concurrent-modification error.
     */
    private final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    @Override
    public final void run() {
        // compareAndSet lets only one tick in at a time, and a tick that overlaps a running one
        // returns at once instead of queueing.
        if (!this.running.compareAndSet(false, true)) {
            return;
        }
        try {
            DriverManagerHelper.execute$default(this.getScheduler(), false, new ListenerTask(this), 1, null);
        }
        catch (SQLException ex) {
            // SQL failures go to the helper's unwrap instead of propagating out of run.
            this.getScheduler().unwrap((Throwable)ex);
        }
        finally {
            // Cleared in finally, so a failed tick cannot leave the guard set and block every
            // later tick.
            this.running.set(false);
        }
    }

    public static final LitePlugin access$getOwner$p(TaskScheduler2 scheduler) {
        return scheduler.owner;
    }

    public static final long access$getLastRunTime$p(TaskScheduler2 scheduler) {
        return scheduler.lastRunTime;
    }

    public static final void access$setLastRunTime$p(TaskScheduler2 scheduler, long l) {
        scheduler.lastRunTime = l;
    }

    public static final CopyOnWriteArrayList access$getListeners$p(TaskScheduler2 scheduler) {
        return scheduler.listeners;
    }

    public static final char access$getByteOrderMark$cp() {
        return byteOrderMark;
    }

    static {
        // The byte order mark U+FEFF as a one-character string.
        byteOrderMarkString = String.valueOf(byteOrderMark);
    }
}
