package welsara;

final class LogForwarder {
    private LogForwarder() {
    }

    public LogForwarder(AccessMarker marker) {
        this();
    }

    public final void log(int backSpaceCount) {
        BanManager.apply(backSpaceCount);
    }
}
