package welsara;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class ThrowableHandler {
    private static transient String[] markers;

    public ThrowableHandler() {
    }

    public void addSuppressed(Throwable throwable, Throwable throwable2) throws IllegalAccessException, InvocationTargetException {
        Method method;
        if (getMarkers() == null && (method = ThrowableMessageAccessor.messageGetter) != null) {
            method.invoke(throwable, throwable2);
        }
    }

    public static final void setMarkers(String... markers) {
        ThrowableHandler.markers = markers;
    }

    public static final String[] getMarkers() {
        return markers;
    }

    static {
        if (getMarkers() != null) {
            setMarkers(new String[2]);
        }
    }
}
