package welsara;

final class ContextHolder extends BaseContext {
    private static transient String contextName;
    protected static transient String numericCode = "49113";

    static {
        if (getContextName() != null) {
            setContextName("");
        }
    }

    public static final void setContextName(final String contextName) {
        ContextHolder.contextName = contextName;
    }

    public static final String getContextName() {
        return ContextHolder.contextName;
    }
}
