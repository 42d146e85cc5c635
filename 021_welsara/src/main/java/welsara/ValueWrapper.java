package welsara;

import java.io.Serializable;

public final class ValueWrapper
implements ValueSource,
Serializable {
    private final transient Object value;

    @Override
    public String toString() {
        return String.valueOf(this.getValue());
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    public ValueWrapper(Object value) {
        this.value = value;
    }
}
