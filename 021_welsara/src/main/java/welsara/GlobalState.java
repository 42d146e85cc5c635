package welsara;

final class GlobalState {
    protected static final transient Checker lock;
    private static transient boolean enabled;
    private static transient int mode;
    protected static transient LitePlugin proxy;

    GlobalState() {
    }

    public static final boolean isEnabled() {
        return enabled;
    }

    public static final void setEnabled(boolean bl) {
        enabled = bl;
    }

    public static final LitePlugin getProxy() {
        return proxy;
    }

    public static final void setProxy(LitePlugin litePlugin) {
        proxy = litePlugin;
    }

    public static final int getMode() {
        return mode;
    }

    public static final void setMode(int n) {
        mode = n;
    }

    public static final int computeMode() {
        if (GlobalState.getMode() == 0) {
            return 100;
        }
        return 0;
    }

    static {
        if (GlobalState.computeMode() != 0) {
            GlobalState.setMode(73);
        }
        lock = new Checker(null);
    }
}
