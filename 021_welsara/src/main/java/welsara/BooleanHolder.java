/*
 * Serializable holder for a single boolean flag whose string form is just that flag's value, true
 * or false.
 */
package welsara;

import java.io.Serializable;

public final class BooleanHolder
implements
    Serializable {
    protected transient boolean enabled;
    protected static transient String label = "";
    protected static transient String code = "";
    protected static transient String hint = "";

    @Override
    public final String toString() {
        return String.valueOf(this.enabled);
    }
}
