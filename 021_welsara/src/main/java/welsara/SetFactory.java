package welsara;

class SetFactory {
    public static java.util.Set empty() { return java.util.Collections.emptySet(); }
}
