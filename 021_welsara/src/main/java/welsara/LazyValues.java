package welsara;

class LazyValues {
    public static ValueSource of(ServiceLookup arg0) { return null; }
}
