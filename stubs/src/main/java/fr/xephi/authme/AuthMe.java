// Stand-in for AuthMe's plug-in (a sign-in service, not rebuilt): a plug-in of that name whose /login and /logout
// (any password is taken) fire its LoginEvent and LogoutEvent. Not installed by default, as it would hold back every
// player: a test installs it with the plugin manager's loadStandIn("AuthMe", "fr.xephi.authme.AuthMe").
package fr.xephi.authme;

import fr.xephi.authme.events.LoginEvent;
import fr.xephi.authme.events.LogoutEvent;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class AuthMe extends JavaPlugin {
    @Override
    public void onEnable() {
        register("login", "\u00A72Successful login!");
        register("logout", "\u00A72Successfully logged out");
    }

    private void register(String name, String done) {
        ((CraftServer) getServer()).getCommandMap().register("authme", new Command(name) {
            @Override
            public boolean execute(CommandSender sender, String label, String[] args) {
                if (sender instanceof Player) {
                    Player player = (Player) sender;
                    Bukkit.getPluginManager().callEvent(name.equals("login") ? new LoginEvent(player)
                            : new LogoutEvent(player));
                    player.sendMessage(done);
                }
                return true;
            }
        });
    }
}
