package welsara;

class ArrayViews {
    public static java.util.List asList(Object[] arg0) { return null; }
}
