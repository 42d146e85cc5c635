/*
 * Exposes one RegistryEntry, created when the class loads, through getRegistry, so every instance
 * returns that same entry.
 */
package welsara;

final class RegistryHolder extends AbstractRegistry {

    protected static final transient RegistryEntry registry = new RegistryEntry(25461);
    protected static transient String tag = "34678";

    public RegistryHolder() {
        super();
    }
    @Override
    public final RegistryEntry getRegistry() {
        return registry;
    }
}
