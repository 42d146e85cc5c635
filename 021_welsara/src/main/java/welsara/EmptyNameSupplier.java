/*
 * Value source that always yields the empty string, shared through the single INSTANCE created
 * when the class loads.
 */
package welsara;

final class EmptyNameSupplier
extends AsyncTask
implements
    ValueSource2 {
    protected static final transient EmptyNameSupplier INSTANCE;
    protected static transient String label = "82314";

    @Override
    public final String getValue() {
        return "";
    }

    EmptyNameSupplier() {
        super(0);
    }

    static {
        INSTANCE = new EmptyNameSupplier();
    }
}
