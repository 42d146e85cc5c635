// Stand-in for the Bukkit API's RegisteredServiceProvider: one registered provider of a service.
package org.bukkit.plugin;

public class RegisteredServiceProvider<T> {
    private final Plugin plugin;
    private final T provider;
    private final ServicePriority priority;

    public RegisteredServiceProvider(Class<T> service, T provider, ServicePriority priority, Plugin plugin) {
        this.plugin = plugin;
        this.provider = provider;
        this.priority = priority;
    }

    public ServicePriority getPriority() {
        return priority;
    }

    public T getProvider() {
        return provider;
    }
}
