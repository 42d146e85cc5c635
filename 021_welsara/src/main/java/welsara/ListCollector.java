/*
 * Transformer that appends each incoming value, cast to String, to a list supplied by its creator
 * and returns the unit value.
 */
package welsara;

import java.util.ArrayList;

final class ListCollector extends AsyncTask implements Transformer {
    protected final transient ArrayList values;

    static {
        while (!ListCollector.class.getName().startsWith("") && (ListCollector.class.getModifiers() & 0x1000) != 0) {}
    }

    ListCollector(ArrayList values) {
        super(1);
        this.values = values;
    }

    @Override
    public final Object transform(Object value) {
        addValue((String) value);
        return UnitValue.INSTANCE;
    }

    public final void addValue(String entry) {
        // The stored list is the caller's own reference, so each addition is visible to whoever
        // passed it in.
        this.values.add(entry);
    }
}
