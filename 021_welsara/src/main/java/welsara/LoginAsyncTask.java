package welsara;

class LoginAsyncTask {
    public LoginAsyncTask(LoginListener2 arg0, java.util.UUID arg1, DatabaseService arg2, String arg3, String arg4, org.bukkit.event.player.AsyncPlayerPreLoginEvent arg5, Settings arg6, LoginHistory arg7) {}
}
