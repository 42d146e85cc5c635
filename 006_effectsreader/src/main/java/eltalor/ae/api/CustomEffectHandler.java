package eltalor.ae.api;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The custom effects other plug-ins have registered, by name.
 */
public class CustomEffectHandler {
    private final Map<String, CustomEffect> effects = new ConcurrentHashMap<>();

    public CustomEffect getEffect(String name) {
        return effects.get(name.toUpperCase(Locale.ROOT));
    }

    public void registerEffect(String name, CustomEffect effect) {
        effects.put(name.toUpperCase(Locale.ROOT), effect);
    }
}
