package welsara;

class ModuleLoader {
    public static Object[] loadModules(BungeePluginMain arg0) { return null; }
}
