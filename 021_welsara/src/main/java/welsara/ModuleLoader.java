package welsara;

class ModuleLoader {
    public static Module[] loadModules(BungeePluginMain arg0) { return null; }
}
