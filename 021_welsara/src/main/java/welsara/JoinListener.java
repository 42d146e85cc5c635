/*
 * Handles player joins and sends join notices. On each join it looks up the DriverManagerHelper
 * module and submits a PlayerJoinTask holding this listener, the player and that helper.
 * sendJoinNotice may broadcast a formatted notice, then always sends the sender a message built by
 * the login history.
 */
package welsara;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;

public final class JoinListener implements EventModule {
   private final transient LitePlugin plugin;
   /**
    * Assigned once in the static initializer; sendJoinNotice passes it together with the value to
    * ArrayHelper.replaceEach as a replacement pair.
    */
   private static final transient String decodedToken;

   @EventHandler
   public final void onPlayerJoin(PlayerJoinEvent event) {
      Player player = event.getPlayer();
      // getModule returns a plain Module, so the cast picks out the helper type.
      DriverManagerHelper helper = (DriverManagerHelper)this.plugin.getModule(DriverManagerHelper.class);
      helper.submit((Transformer)new PlayerJoinTask(this, player, helper));
   }

   private final void sendJoinNotice(CommandSender2 sender, String target, String value, String extra, Punishment punishment, LoginHistory history, DatabaseService database, BanManager banManager) {
      // Read before the try so the finally block has the timestamp even when the broadcast step
      // throws.
      long timestamp = banManager.getTimestamp();
      try {
         if (database.getSettings().shouldBroadcast()) {
            // JOIN_NOTICE is formatted with the punishment first and the sender second, and the
            // result then gets the token and value pair applied before it is broadcast to the
            // target.
            history.broadcast(target, ArrayHelper.replaceEach(MessageFormatter.format(MessageFormatter.format((CharSequence)Level2.JOIN_NOTICE, punishment), sender), new CharSequence[]{decodedToken, value}), true);
         }
      } finally {
         // In finally, so the sender's own message goes out even if the settings check or the
         // broadcast throws; that exception still propagates afterwards.
         history.sendMessage(sender, history.createMessage(punishment, value, target, extra, timestamp, banManager));
      }
   }

   public JoinListener(LitePlugin plugin) {
      this.plugin = plugin;
   }

   /**
    * Static entry point that forwards to the private instance method, letting code outside this
    * class trigger a notice for a given listener.
    */
   public static final void sendJoinNotice(JoinListener listener, CommandSender2 sender, String target, String value, String extra, Punishment punishment, LoginHistory history, DatabaseService database, BanManager banManager) {
      listener.sendJoinNotice(sender, target, value, extra, punishment, history, database, banManager);
   }

   static {
      // Decodes the obfuscated string constant.
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      int key = 67;

      do {
         int mask;
         switch (index % 7) {
            case 0:
               mask = 123;
               break;
            case 1:
               mask = 126;
               break;
            case 2:
               mask = 34;
               break;
            case 3:
               mask = 86;
               break;
            case 4:
               mask = 31;
               break;
            case 5:
               mask = 17;
               break;
            default:
               mask = 48;
               break;
         }

         chars[index] = (char)(chars[index] ^ (key ^ mask));
         ++index;
      } while (index < length);

      decodedToken = new String(chars);
   }
}
