// Stand-in for the Bukkit API's SimpleServicesManager: the provider of highest priority serves each service.
package org.bukkit.plugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SimpleServicesManager implements ServicesManager {
    private final Map<Class<?>, RegisteredServiceProvider<?>> providers = new ConcurrentHashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return (RegisteredServiceProvider<T>) providers.get(service);
    }

    @Override
    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        providers.merge(service, new RegisteredServiceProvider<>(service, provider, priority, plugin),
                (old, added) -> added.getPriority().compareTo(old.getPriority()) >= 0 ? added : old);
    }

    @Override
    public void unregister(Class<?> service, Object provider) {
        providers.computeIfPresent(service, (key, registered) -> registered.getProvider() == provider ? null : registered);
    }
}
