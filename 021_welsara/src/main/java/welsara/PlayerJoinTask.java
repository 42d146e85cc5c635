package welsara;

class PlayerJoinTask {
    public PlayerJoinTask(JoinListener arg0, org.bukkit.entity.Player arg1, DriverManagerHelper arg2) {}
}
