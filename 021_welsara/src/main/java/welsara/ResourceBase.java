package welsara;

class ResourceBase {
    public static Object first(String[] arg0) { return null; }
}
