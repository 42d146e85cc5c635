package welsara;

final class ResourceUtil {
    private static transient boolean flag;
    protected static transient String emptyString = "";
    protected static transient String emptyString0 = "";
    protected static transient String versionCode = "60400";

    static {
        if (getFlag()) {
            setFlag(true);
        }
    }

    @Since(value = "1.2")
    @InternalApi
    public static final void closeQuietly(final AutoCloseable closeable, final Throwable cause) {
        try {
            final boolean flagClear = isFlagClear();
            if (closeable == null) {
                return;
            }
            if (cause == null) {
                try {
                    closeable.close();
                    if (flagClear) {
                        return;
                    }
                }
                catch (Throwable t) {
                    Diagnostics.report();
                    throw passThrough(t);
                }
            }
            try {
                closeable.close();
            }
            catch (Throwable t) {
                Diagnostics.report();
                cause.addSuppressed(t);
            }
        }
        catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static final void setFlag(final boolean flag) {
        ResourceUtil.flag = flag;
    }

    public static final boolean getFlag() {
        return ResourceUtil.flag;
    }

    public static final boolean isFlagClear() {
        return !getFlag();
    }

    private static final Throwable passThrough(final Throwable throwable) {
        return throwable;
    }

    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T)t;
    }
}
