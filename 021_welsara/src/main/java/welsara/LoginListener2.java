/*
 * Screens joining players for a Bukkit plugin. On the asynchronous pre-login event it rejects
 * names over 16 characters, requires a UUID, reads the address and hands the remaining work to a
 * LoginAsyncTask. On the later login event it records name, id and address for players who pass a
 * permission test. The three plugin modules fetched in the constructor are shared by both paths.
 * Message text comes from a static string table, decoded per entry on first use by decryptString.
 */
package welsara;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerLoginEvent;

public final class LoginListener2 implements EventModule {
   private final transient LoginHistory loginTracker;
   private final transient DatabaseService ruleManager;
   private final transient DriverManagerHelper taskScheduler;
   private final transient LitePlugin services;
   private static final transient String[] strs;
   private static final transient String[] strs1;
   protected static transient String tag = "";

   // Unpacks the encoded string table; each chunk is prefixed by its length
   static {
      // Holds one decoded chunk per slot. The count is not checked against the array length, so
      // more than 15 chunks would overflow it.
      String[] decoded = new String[15];
      int count = 0;
      String packed = "";
      int packedLength = packed.length();
      char chunkLength = '\u0018';
      int pos = -1;
      int key = 19;
      boolean secondPart = false;
      while (true) {
         pos++;
         char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
         int index = 0;
         do {
            int mask;
            // The mask cycles with period seven. In the first part, index 8 gives 8 % 7 = 1, so
            // mask 1, and the char is XORed with 19 ^ 1 = 18.
            switch (index % 7) {
               case 0:
                  mask = 27;
                  break;
               case 1:
                  mask = 1;
                  break;
               case 2:
                  mask = 21;
                  break;
               case 3:
                  mask = 6;
                  break;
               case 4:
                  mask = 114;
                  break;
               case 5:
                  mask = 124;
                  break;
               default:
                  mask = 120;
                  break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);
         decoded[count++] = new String(chars);

         // Past each chunk sits the char that gives the next chunk's length. The loop takes that
         // char and moves on while data remains.
         if ((pos += chunkLength) < packedLength) {
            chunkLength = packed.charAt(pos);
            continue;
         }
         if (secondPart) {
            break;
         }
         // Once the first packed string is used up, the second one is processed with its own
         // starting length and key, and the loop then stops.
         packed = "";
         packedLength = packed.length();
         chunkLength = '1';
         pos = -1;
         key = 79;
         secondPart = true;
      }
      strs = decoded;
      // A parallel cache for decryptString, filled lazily per slot.
      strs1 = new String[15];
   }

   public final LoginHistory getLoginTracker() {
      return this.loginTracker;
   }

   public final DatabaseService getRuleManager() {
      return this.ruleManager;
   }

   public final DriverManagerHelper getTaskScheduler() {
      return this.taskScheduler;
   }

   @EventHandler(
      priority = EventPriority.LOW
   )
   public final void onAsyncPreLogin(AsyncPlayerPreLoginEvent event) {
      boolean throttle = ThrottleFlags.isThrottled();
      // The timed branch runs only when the flag is unset and debug level 1 is on. It returns
      // after logging, so the check runs once per event.
      if (!throttle && this.ruleManager.isDebug(1)) {
         long startTime = System.nanoTime();
         handlePreLogin(this, event);
         // Nanoseconds are divided by 1000 twice to give milliseconds. For example, 2,500,000 ns
         // gives 2.5 before NumberFormats.formatInteger renders it.
         double millis = (System.nanoTime() - startTime) / 1000.0 / 1000.0;
         this.getRuleManager().debug((Object) (decryptString(13088, 12015, -411) + NumberFormats.formatInteger(millis) + decryptString(13433, 31615, -61)));
         if (!throttle) {
            return;
         }
      }

      this.checkPreLogin(event);
   }

   /**
    * Runs the same timed check and debug log as the branch in onAsyncPreLogin, but without testing
    * the flag or the debug level.
    */
   private final void logPreLoginTiming(AsyncPlayerPreLoginEvent event) {
      long startTime = System.nanoTime();
      handlePreLogin(this, event);
      double millis = (System.nanoTime() - startTime) / 1000.0 / 1000.0;
      this.getRuleManager().debug((Object) (decryptString(13378, 12305, -121) + NumberFormats.formatInteger(millis) + decryptString(13150, 31332, -344)));
   }

   @EventHandler(
      priority = EventPriority.MONITOR
   )
   public final void onPlayerLogin(PlayerLoginEvent event) {
      boolean throttle = ThrottleFlags.isThrottled();

      try {
         // At MONITOR priority the result is final, so refused logins are skipped.
         if (event.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            return;
         }

         CommandSender2 sender = this.services.findPluginOrNull(event.getPlayer());
         String[] permissions = {decryptString(13398, -22845, -102), decryptString(13220, -30690, -278)};
         // The array is copied before it is passed on. With the flag unset, the result is
         // inverted, so the method continues only when hasAnyPermission returns false.
         boolean matches = PunishmentChecker.hasAnyPermission(sender, Arrays.copyOf(permissions, permissions.length), true);
         if (!throttle) {
            matches = !matches;
         }

         if (!matches) {
            return;
         }

         InetAddress addr = event.getAddress();
         String loggedName = sender.getName();
         // With an address, the login is recorded and no warning is logged. Without one, a warning
         // naming the player follows unless the config hides address warnings.
         if (!throttle && addr != null) {
            this.loginTracker.record(loggedName, sender.getId(), addr.getHostAddress());
            return;
         }

         if (!throttle && this.ruleManager.getConfig().hideAddressWarnings()) {
            return;
         }

         this.services.getLogger().warning(event.getClass().getSimpleName() + decryptString(13080, 2645, -409) + loggedName + ')');
      } catch (ControlException ex) {
         Compat.onCaught();
         throw ex;
      }
   }

   private final void recordLogin(AsyncPlayerPreLoginEvent event, String stored, String playerName, String userIp, Punishment punishment, BanManager policy) {
      long expiry = policy.getExpiry();
      boolean throttle = ThrottleFlags.isThrottled();
      // Cancels the pre-login with a kick message built from the punishment, names, address and
      // the policy's expiry.
      BukkitCompat.cancelEvent$default(BukkitCompat.instance, event, this.loginTracker.formatKickMessage(punishment, playerName, stored, userIp, expiry, policy), null, false, null, 28, null);
      // Joins are logged only when the config asks for it, or when the flag is set.
      if (!throttle && !this.ruleManager.getConfig().logPunishmentJoins()) {
         return;
      }

      this.taskScheduler.submit((Transformer) (new LoginRecordTask(punishment, playerName, stored, userIp)));
   }

   private final void checkPreLogin(AsyncPlayerPreLoginEvent event) {
      boolean throttle = ThrottleFlags.isThrottled();

      try {
         // Logins already refused by another listener are left alone.
         if (event.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            return;
         }

         // The plugin has not finished starting up yet
         if (!throttle && !this.services.isReady() && !this.services.isEnabled()) {
            Logger logger = this.services.getLogger();
            logger.severe(decryptString(13229, 10161, -263) + event.getClass().getSimpleName() + decryptString(13179, -7014, -312));
            // The extra severe line is logged only when DebugFlags is enabled. Either way the
            // login is not checked further.
            if (!DebugFlags.isEnabled()) {
               return;
            }

            this.services.getLogger().severe(decryptString(13183, 16670, -318));
            return;
         }

         LoginHistory history = this.loginTracker;
         DatabaseService database = this.ruleManager.getInstance();
         Settings settings = database.getConfig();
         String name = event.getName();
         // With the flag set, nothing past this point runs, so no name, UUID or address checks
         // happen.
         if (throttle) {
            return;
         }

         // A 17-character name is refused, and the kick message ends with the actual length, 17.
         if (name.length() > 16) {
            this.services.getLogger().warning(decryptString(13114, -17457, -383) + name + decryptString(13255, 26480, -235));
            BukkitCompat.cancelEvent$default(BukkitCompat.instance, event,
                  (CharSequence) MessageFormatter.format(Messages.primary,
                        decryptString(13335, -5787, -160) + Messages.secondary
                              + decryptString(13487, 26465, -15) + Messages.primary
                              + decryptString(13053, 23545, -443) + Messages.accent + Messages.emphasis
                              + name.length()),
                  null, false, decryptString(13206, -20531, -287), 12, null);
            return;
         }

         UUID uuid = event.getUniqueId();
         // The NullPointerException is not a ControlException, so it escapes the catch below and
         // reaches the event caller.
         if (uuid == null) {
            throw new NullPointerException(event.getClass().getSimpleName() + decryptString(13120, 4499, -383) + name + ')');
         }

         InetAddress addr = event.getAddress();
         String userIp;
         // A missing address is allowed. The task receives a null userIp.
         if (addr == null) {
            if (!settings.hideAddressWarnings()) {
               this.services.getLogger().warning(event.getClass().getSimpleName() + decryptString(13232, 2797, -257) + name + ')');
            }

            userIp = null;
         } else {
            userIp = addr.getHostAddress();
         }

         // The rest of the check runs as a LoginAsyncTask submitted to the scheduler. It gets the
         // settings and history captured above, not fresh lookups.
         DriverManagerHelper.submitAsync(this.taskScheduler, false, (Transformer) (new LoginAsyncTask(this, uuid, database, userIp, name, event, settings, history)), 1, null);
      } catch (ControlException ex) {
         Compat.onCaught();
         // Failures are logged through the database service rather than rethrown, so the login
         // proceeds with its current result.
         DatabaseService.logError(this.ruleManager, ex, 0, 2, null);
      }
   }

   public LoginListener2(LitePlugin plugin) {
      this.services = plugin;
      // The casts assume getModule returns an instance of the requested class. The modules are
      // fetched once here and kept for the listener's life.
      this.loginTracker = (LoginHistory) this.services.getModule(LoginHistory.class);
      this.ruleManager = (DatabaseService) this.services.getModule(DatabaseService.class);
      this.taskScheduler = (DriverManagerHelper) this.services.getModule(DriverManagerHelper.class);
   }

   /**
    * Static bridge so that code outside the class can run the private pre-login check.
    */
   public static final void handlePreLogin(LoginListener2 $this, AsyncPlayerPreLoginEvent event) {
      $this.checkPreLogin(event);
   }

   /**
    * Static bridge to the private recordLogin, which cancels the event and may queue a record
    * task.
    */
   public static final void recordLoginFor(LoginListener2 $this, AsyncPlayerPreLoginEvent event, String stored, String playerName, String userIp, Punishment punishment, BanManager policy) {
      $this.recordLogin(event, stored, playerName, userIp, punishment, policy);
   }

   // Decodes an entry of the string table on first use and caches it
   private static final String decryptString(int id, int keyPart, int offset) {
      // Both the slot and the key are shifted by offset. For (13088, 12015, -411), slot = 13499 =
      // 0x34BB, so index = 0x34BB ^ 0x34BF = 4, and key = 12426.
      int slot = id - offset;
      int key = keyPart - offset;
      int index = (slot ^ 0x34bf) & 0xffff;
      // Each slot is decoded once. Later calls return the cached, interned string.
      if (strs1[index] == null) {
         char[] chars = strs[index].toCharArray();
         // The table has 256 entries, so any byte from the first char is a valid index.
         int[] seeds = {
            220, 73, 214, 79, 131, 130, 30, 151, 16, 99,
            159, 21, 174, 71, 216, 40, 185, 212, 221, 146,
            132, 91, 206, 108, 129, 110, 247, 38, 163, 50,
            234, 75, 63, 140, 100, 224, 104, 152, 137, 222,
            175, 6, 24, 83, 32, 150, 105, 67, 205, 22,
            103, 4, 154, 118, 7, 245, 173, 125, 89, 124,
            243, 201, 12, 9, 51, 143, 47, 227, 90, 126,
            213, 123, 14, 149, 181, 39, 128, 183, 189, 197,
            144, 191, 109, 46, 204, 78, 230, 98, 241, 184,
            102, 55, 188, 231, 112, 171, 119, 17, 28, 215,
            93, 239, 2, 87, 190, 252, 41, 77, 225, 141,
            29, 117, 134, 23, 219, 255, 139, 5, 177, 210,
            53, 246, 52, 97, 94, 15, 58, 228, 64, 107,
            19, 76, 200, 170, 179, 238, 203, 167, 209, 81,
            162, 250, 3, 70, 18, 26, 157, 45, 88, 133,
            65, 166, 195, 74, 27, 237, 253, 165, 249, 1,
            169, 115, 57, 101, 145, 122, 85, 60, 242, 80,
            235, 207, 82, 92, 72, 248, 156, 35, 62, 155,
            196, 20, 147, 84, 164, 106, 223, 194, 10, 121,
            199, 111, 172, 36, 116, 226, 86, 218, 187, 66,
            217, 186, 95, 176, 0, 69, 127, 56, 182, 61,
            54, 13, 158, 142, 198, 192, 43, 96, 161, 138,
            11, 254, 233, 168, 114, 31, 33, 113, 148, 37,
            153, 42, 211, 232, 44, 59, 229, 208, 251, 178,
            49, 8, 240, 236, 193, 34, 160, 68, 120, 135,
            202, 244, 48, 25, 180, 136
         };
         int seed = seeds[chars[0] & 0xff];
         // Each half of the key has the seed subtracted and wraps into 0..255. For key 12426
         // (0x308A), the low byte is 138 and the high byte is 48; a seed of 200 gives h1 = 138 -
         // 200 + 256 = 194.
         int h1 = (key & 0xff) - seed;
         if (h1 < 0) {
            h1 += 256;
         }

         int h2 = ((key & 0xffff) >>> 8) - seed;
         if (h2 < 0) {
            h2 += 256;
         }

         for (int i = 0; i < chars.length; i++) {
            // Even positions use h1 and odd positions use h2. After each char, its running value
            // is rotated right by three bits within a byte and XORed with the char just decoded,
            // so every char depends on the ones before it.
            if (i % 2 == 0) {
               chars[i] = (char) (chars[i] ^ h1);
               h1 = ((h1 >>> 3 | h1 << 5) ^ chars[i]) & 0xff;
            } else {
               chars[i] = (char) (chars[i] ^ h2);
               h2 = ((h2 >>> 3 | h2 << 5) ^ chars[i]) & 0xff;
            }
         }

         strs1[index] = new String(chars).intern();
      }

      return strs1[index];
   }
}
