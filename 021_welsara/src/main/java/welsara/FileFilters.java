package welsara;

class FileFilters {
    public static Object jarFilter;
}
