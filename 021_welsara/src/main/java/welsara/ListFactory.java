package welsara;

class ListFactory {
    public static java.util.List emptyList() { return null; }
    public static java.util.List singletonList(Object arg0) { return null; }
}
