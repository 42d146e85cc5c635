package welsara;

class CollectionUtil {
    public static Object addAllFrom(java.util.ArrayList arg0, java.util.Iterator arg1) { return null; }
    public static Object collectionSizeOrDefault(java.util.Collection arg0, int arg1) { return null; }
}
