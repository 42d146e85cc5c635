package welsara;

interface ValueSource {
    default Object getValue() { return null; }
}
