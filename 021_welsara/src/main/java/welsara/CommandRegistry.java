package welsara;

/** The command module on BungeeCord: CommandModule as the module loader creates it. */
@PlatformType(value = 1)
final class CommandRegistry extends CommandModule {
    public CommandRegistry(LitePlugin owner) {
        super(owner);
    }
}
