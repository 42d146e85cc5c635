/*
 * Creates threads that all share one name and one daemon flag fixed at construction, so an
 * executor using this factory makes uniformly named threads that either keep the JVM alive or
 * don't.
 */
package welsara;

import java.util.concurrent.ThreadFactory;

public final class DaemonThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, this.threadName);
        thread.setDaemon(this.daemon);
        return thread;
    }
    
    public DaemonThreadFactory(String threadName, boolean daemon) {
        this.threadName = threadName;
        this.daemon = daemon;
    }
    
    private final transient String threadName;
    private final transient boolean daemon;
}
