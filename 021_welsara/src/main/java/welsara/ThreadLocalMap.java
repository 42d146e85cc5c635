/*
 * Thread-local holder that gives each thread its own HashMap, created empty on that thread's first
 * get before any set.
 */
package welsara;

import java.util.HashMap;

public final class ThreadLocalMap
extends ThreadLocal {
    protected static transient String label = "";
    protected static transient String code = "92081";

    @Override
    protected final HashMap initialValue() {
        return new HashMap();
    }

    ThreadLocalMap() {
    }
}
