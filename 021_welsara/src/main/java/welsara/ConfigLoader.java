package welsara;

class ConfigLoader {
    public ConfigLoader(BungeePluginMain arg0) {}
    public FileResource load(java.io.File arg0) { return null; }
}
