package welsara;

class LazyValues {
    // a value computed by the supplier on first use, then kept
    public static ValueSource of(final ValueSource2 supplier) {
        return new ValueSource() {
            private boolean done;
            private Object value;

            @Override
            public synchronized Object getValue() {
                if (!this.done) {
                    this.value = supplier.getValue();
                    this.done = true;
                }
                return this.value;
            }
        };
    }
}
