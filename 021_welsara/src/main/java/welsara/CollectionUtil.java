package welsara;

class CollectionUtil {
    public static Object addAllFrom(java.util.ArrayList arg0, java.util.Iterator arg1) { return null; }
    public static int collectionSizeOrDefault(Iterable items, int otherwise) { return items instanceof java.util.Collection ? ((java.util.Collection) items).size() : otherwise; }
}
