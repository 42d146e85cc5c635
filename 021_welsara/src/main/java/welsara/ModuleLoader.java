package welsara;

import java.util.ArrayList;
import java.util.List;

/** Creates the plug-in's modules: every module class of the jar marked for this platform, kept where the plug-in takes it. */
class ModuleLoader {
    public static Module[] loadModules(LitePlugin plugin) {
        List<Module> modules = new ArrayList<>();
        for (Object module : plugin.getSettings().instantiateSubclasses(Module.class, new Class[] {LitePlugin.class}, plugin)) {
            if (plugin.containsPlugin((Module) module)) {
                modules.add((Module) module);
            }
        }
        return modules.toArray(new Module[0]);
    }
}
