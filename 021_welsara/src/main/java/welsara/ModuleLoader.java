package welsara;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/** Creates the plug-in's modules and commands: every class of the jar of a kind whose @PlatformType (if any) is this platform's level. */
class ModuleLoader {
    public static Module[] loadModules(LitePlugin plugin) {
        List<Module> modules = new ArrayList<>();
        for (Object module : create(plugin, Module.class)) {
            if (plugin.containsPlugin((Module) module)) {
                modules.add((Module) module);
            }
        }
        return modules.toArray(new Module[0]);
    }

    /** One instance, made with the plug-in, of each concrete subclass of the given kind that belongs on this platform
     *  (a class made otherwise, without a constructor taking the plug-in alone, is left to its maker). */
    public static List<Object> create(LitePlugin plugin, Class<?> kind) {
        List<Object> instances = new ArrayList<>();
        for (Object found : plugin.getSettings().findSubclasses(ClassScanner.getCodeLocation(kind), "", kind)) {
            Class<?> type = (Class<?>) found;
            PlatformType platform = type.getAnnotation(PlatformType.class);
            if (platform != null && platform.value() != plugin.getLevel()) {
                continue;
            }
            Constructor<?> constructor;
            try {
                constructor = type.getDeclaredConstructor(LitePlugin.class);
            } catch (NoSuchMethodException e) {
                continue;
            }
            try {
                constructor.setAccessible(true);
                instances.add(constructor.newInstance(plugin));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(type.getName(), e);
            }
        }
        return instances;
    }
}
