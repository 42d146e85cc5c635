package welsara;

class CacheRef {
    public Object value;
}
