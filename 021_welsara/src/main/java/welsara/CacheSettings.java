package welsara;

class CacheSettings {
    public CacheSettings(int arg0, int arg1, int arg2, String arg3) {}
}
