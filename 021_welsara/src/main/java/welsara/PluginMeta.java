package welsara;

class PluginMeta {
    public Object level() { return null; }
}
