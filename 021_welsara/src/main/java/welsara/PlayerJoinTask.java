package welsara;

class PlayerJoinTask implements Transformer {
    public PlayerJoinTask(JoinListener arg0, org.bukkit.entity.Player arg1, DriverManagerHelper arg2) {}
    public Object transform(Object input) { return Unit.INSTANCE; }
}
