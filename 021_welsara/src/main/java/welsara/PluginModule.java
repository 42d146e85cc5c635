/*
 * Module that counts as enabled when the owner's level is 1; enabling starts the database service
 * and then registers an EnableTask listener, while disabling reloads the owner.
 */
package welsara;

@PlatformType(value=1)
final class PluginModule
extends Module {
    public PluginModule(LitePlugin owner) {
        super(owner);
    }

    @Override
    public final boolean isEnabled() {
        return this.owner.getLevel() == 1;
    }

    @Override
    public final void enable() {
        DatabaseService loader = (DatabaseService)this.owner.getModule(DatabaseService.class);
        loader.start();
        this.owner.registerListeners(new EnableTask(this.owner));
    }

    @Override
    public final void disable() {
        this.owner.reload();
    }
}
