package welsara;

public final class ControlException extends RuntimeException {

    static {
        // The enabled field has no initializer and so starts false. This block therefore always
        // leaves it true, and a later initializer would override it.
        if (ControlException.isDisabled()) { ControlException.setEnabled(true); }
    }

    private static transient boolean enabled;

    /**
     * Enables or disables the {@code this} {@linkplain Exception}.
     * @param toggle - true to enable this exception, false to disable it.
     */
    public static final void setEnabled(final boolean toggle) {
        ControlException.enabled = toggle;
    }

    /**
     * @return true if this {@linkplain Exception} is enabled, false otherwise.
     */
    public static final boolean isEnabled() { return ControlException.enabled; }

    /**
     * @return true if this {@linkplain Exception} is disabled, false otherwise.
     */
    public static final boolean isDisabled() { return !ControlException.isEnabled(); }
}
