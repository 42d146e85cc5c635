package welsara;

class CommandContext {
    public String getName() { return null; }
    public LitePlugin getPlugin() { return null; }
}
