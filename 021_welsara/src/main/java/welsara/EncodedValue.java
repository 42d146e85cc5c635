package welsara;

class EncodedValue {
    public static EncodedValue of(Object arg0) { return null; }
}
