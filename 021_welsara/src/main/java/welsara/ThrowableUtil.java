/*
 * Attaches a suppressed throwable to another by delegating to ReflectionHelper.accessor.
 * Reflection failures are passed on to the caller as IllegalAccessException or
 * InvocationTargetException.
 */
package welsara;

import java.lang.reflect.InvocationTargetException;

/**
 * Reflection-backed utilities for throwable handling.
 */
class ThrowableUtil {

    public static final void addSuppressed(final Throwable t, final Throwable suppressedException) throws IllegalAccessException, InvocationTargetException {
        ReflectionHelper.accessor.addSuppressed(t, suppressedException);
    }
}
