package welsara;

final class SuppressingThrowableHandler
extends ThrowableHandler {
    private static transient String[] ownMarkers;

    public SuppressingThrowableHandler() {
    }

    @Override
    public final void addSuppressed(Throwable without, Throwable with) {
        without.addSuppressed(with);
    }

    public static final void setOwnMarkers(String... markers) {
        ownMarkers = markers;
    }

    public static final String[] getOwnMarkers() {
        return ownMarkers;
    }

    static {
        if (getOwnMarkers() != null) {
            setOwnMarkers(new String[3]);
        }
    }
}
