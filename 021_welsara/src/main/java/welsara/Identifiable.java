package welsara;

interface Identifiable {
    default String getName() { return null; }
}
