package welsara;

/** The command module on Bukkit: BaseCommand as the module loader creates it. */
@PlatformType(value = 0)
final class BukkitCommands extends BaseCommand {
    public BukkitCommands(LitePlugin owner) {
        super(owner);
    }
}
