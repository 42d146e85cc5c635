package welsara;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.scheduler.GroupedThreadFactory;

public final class BungeePluginMain extends Plugin implements LitePlugin {
   protected transient Logger logger;
   private transient Module[] modules;
   private transient Map moduleMap;
   private transient long startTime;
   private transient ClassScanner updater;
   private transient CommandSender2 consoleSession;
   private transient FileResource configuration;
   private transient BaseModule2 settings;
   private transient Backend database;
   private transient Map sessions;
   private transient ExecutorService executor;
   private transient boolean started;
   private transient AtomicBoolean enabled;
   private transient AtomicBoolean shuttingDown;
   private static transient boolean debugMode;
   private static final transient String[] encryptedStrings;
   private static final transient String[] decryptedStrings;
   protected static transient String emptyString = "";

   public BungeePluginMain() {
      boolean var1 = CommandModule.isInitialized();
      this.modules = LitePlugin.EMPTY_MODULES;
      this.updater = new ClassScanner(this);
      this.sessions = new ConcurrentHashMap();
      this.enabled = new AtomicBoolean(false);
      this.shuttingDown = new AtomicBoolean(false);
      if (isNotDebugMode()) {
         CommandModule.setInitialized(!var1);
      }

   }

   @Override
   public final void onLoad2() {
      this.getProxy().getScheduler().cancel(this);
   }

   @Override
   public final FileResource getConfigStore() {
      return this.configuration;
   }

   @Override
   public final Module[] getPluginList() {
      return ModuleLoader.loadModules(this);
   }

   @Override
   public final void shutdown() {
      boolean var1 = CommandModule.isUninitialized();
      this.shuttingDown.set(true);
      this.enabled.set(false);
      this.started = false;
      Module[] var2 = this.getPlugins();
      int var3 = var2.length;

      Module var5;
      int var4;
      for(var4 = 0; var4 < var3; ++var4) {
         var5 = var2[var4];
         var5.disable();

         if (!var1) {
            return;
         }
      }

      this.onLoad2();
      this.modules = null;
      this.logger.info(this.getDisplayName());
      this.logger = null;
      this.consoleSession = null;
      this.moduleMap = null;
      ExecutorService var9 = this.executor;
      if (!var1) {
         return;
      }

      if (var9 != null) {
         try {
            var9.shutdown();
            var9.awaitTermination(5L, TimeUnit.SECONDS);
         } catch (InterruptedException var7) {
            Diagnostics.logFailure();
            var7.printStackTrace();
         }
      }

      this.executor = null;
      this.shuttingDown.set(false);
   }

   @Override
   public final boolean containsPlugin(Module var1) {
      boolean var2 = CommandModule.isUninitialized();
      boolean var3 = var1.isActive();

      if (!var2) {
         return var3;
      }

      if (!var3) {
         return var3;
      }

      if (var1 instanceof PlayerListProvider) {
         this.registerHook((Backend)var1);
      }

      if (var1 instanceof CommandModule) {
         this.setMessenger((BaseModule2)var1);
      }

      return var3;
   }

   @Override
   public final BaseModule2 getMessenger() {
      return this.settings;
   }

   @Override
   public final Module getModule(Class var1) {
      return (Module)this.moduleMap.get(var1);
   }

   @Override
   public final String getName() {
      return this.getDescription().getName();
   }

   @Override
   public final int getDatabaseType() {
      boolean var1 = CommandModule.isUninitialized();
      Backend var2 = this.database;

      if (var1 && var2 == null) {
         return 0;
      }

      return var2.getDatabaseType();
   }

   @Override
   public final CommandSender2[] getPluginInfos() {
      boolean var1 = CommandModule.isUninitialized();
      Backend var2 = this.database;

      if (var1 && var2 == null) {
         return CommandSender2.NO_SENDERS;
      }

      return var2.getPlayers();
   }

   public final String getDisplayName() {
      return "" + this.getVersion2() + decryptString(12342, 27594, -182);
   }

   public final String getUptimeReport() {
      return "" + this.getVersion2() + decryptString(12230, 15289, -293) + this.getStartTime() + decryptString(12167, 20192, -358);
   }

   @Override
   public final ExecutorService getExecutor() {
      boolean var1 = CommandModule.isUninitialized();
      ExecutorService var2 = this.executor;

      if (!var1 || var2 != null) {
         return var2;
      }

      try {
         ThreadFactoryBuilder var3 = (new ThreadFactoryBuilder()).setNameFormat(this.getName() + decryptString(12429, -14877, -92));
         try {
            var3.setThreadFactory(new GroupedThreadFactory(this, this.getName()));
         } catch (NoSuchMethodError var4) {
            // Fall back to the single-argument constructor when the two-argument one is missing
            Diagnostics.logFailure();
            var3.setThreadFactory((ThreadFactory) GroupedThreadFactory.class.getConstructor(Plugin.class).newInstance(this));
         }

         return this.executor = Executors.newCachedThreadPool(var3.build());
      } catch (Throwable var6) {
         Diagnostics.logFailure();
         throw rethrow(var6);
      }
   }

   @Override
   public final long getStartTime() {
      return System.currentTimeMillis() - this.startTime;
   }

   @Override
   public final byte getLevel() {
      return 1;
   }

   @Override
   public final String getVersion2() {
      return this.getDescription().getVersion();
   }

   @Override
   public final void flush() {
      this.startTime = System.currentTimeMillis();
      this.enabled.set(true);
      this.logger = this.getLogger();
      boolean var1 = CommandModule.isInitialized();
      this.consoleSession = this.findPluginOrNull(this.getProxy().getConsole());

      try {
         this.logWarning(decryptString(12399, 1009, -123));
      } catch (Exception var5) {
         Diagnostics.logFailure();
         var5.printStackTrace();
      }

      this.configuration = this.loadConfig(new File(this.getDataFolder(), decryptString(12299, 909, -223)));
      this.moduleMap = new HashMap();
      this.modules = this.getPluginList();
      Module[] var2 = this.getPlugins();
      int var3 = var2.length;

      Module var5;
      int var4;
      for(var4 = 0; var4 < var3; ++var4) {
         var5 = var2[var4];

         try {
            this.moduleMap.put(var5.getClass(), var5);
         } catch (Exception var9) {
            Diagnostics.logFailure();
            throw var9;
         }

         if (var1) {
            break;
         }

         if (var1) {
            boolean var10;
            try {
               var10 = isDebugMode();
            } catch (Exception var8) {
               Diagnostics.logFailure();
               throw var8;
            }

            setDebugMode(var10);
         }
      }

      var2 = this.getPlugins();
      var3 = var2.length;

      for(var4 = 0; var4 < var3; ++var4) {
         var5 = var2[var4];

         try {
            var5.enable();
         } catch (Exception var7) {
            Diagnostics.logFailure();
            throw var7;
         }

         if (var1) {
            return;
         }
      }

      this.logger.info(this.getUptimeReport());
      this.updater.setCaching(false);
      this.started = true;
   }

   public final boolean isShuttingDown() {
      return this.shuttingDown.get();
   }

   @Override
   public final boolean isEnabled() {
      return this.enabled.get();
   }

   @Override
   public final FileResource loadConfig(File var1) {
      return new ConfigLoader(this).load(var1);
   }

   @Override
   public final void logInfo(String var1) {
      this.getPluginInfo().sendMessage(var1);
   }

   public final void onDisable() {
      this.shutdown();
   }

   public final void onEnable() {
      this.flush();
   }

   @Override
   public final void registerListeners(ClassNameMarker... var1) {
      boolean var2 = CommandModule.isUninitialized();

      if (var2 && var1 == null) {
         return;
      }

      ClassNameMarker[] var4 = var1;
      int var5 = var4.length;

      for(int var6 = 0; var6 < var5; ++var6) {
         ClassNameMarker var7 = var4[var6];
         if (var7 instanceof PluginEventHandler) {
            this.getProxy().getPluginManager().registerListener(this, (PluginEventHandler)var7);
         }

         if (!var2) {
            break;
         }
      }

   }

   @Override
   public final boolean registerCommandOf(String var1, ClassNameMarker... var2) {
      try {
         Class.forName(var1);
         this.registerListeners(var2);
         return true;
      } catch (ClassNotFoundException var4) {
         return false;
      }
   }

   @Override
   public final void runAsync(Runnable var1) {
      this.runSync(var1);
   }

   @Override
   public final void runLater(Runnable var1, long var2) {
      this.runSyncLater(var1, var2);
   }

   @Override
   public final void runSync(Runnable var1) {
      this.getExecutor().execute(var1);
   }

   @Override
   public final void runSyncLater(Runnable var1, long var2) {
      boolean var4 = CommandModule.isInitialized();
      if (!var4) {
         if (var2 < 0L) {
            throw new IllegalArgumentException(decryptString(12494, 23005, -26) + var2);
         }

         this.getProxy().getScheduler().schedule(this, var1, var2 / 20L, TimeUnit.SECONDS);
      }
   }

   @Override
   public final void cancelTask(Runnable var1) {
      this.runSync(var1);
   }

   @Override
   public final void runRepeating(Runnable var1, long var2, long var4) {
      this.runRepeatingSync(var1, var2, var4);
   }

   @Override
   public final void runRepeatingSync(Runnable var1, long var2, long var4) {
      this.getProxy().getScheduler().schedule(this, var1, var2 / 20L, var4 / 20L, TimeUnit.SECONDS);
   }

   @Override
   public final void logWarning(String var1) {
      FileResource.extractResource(this.getDataFolder(), var1, false);
   }

   @Override
   public final void reload() {
      this.getProxy().getPluginManager().unregisterListeners(this);
   }

   @Override
   public final void unregisterListeners2(ClassNameMarker... var1) {
      boolean var2 = CommandModule.isInitialized();

      if (!var2 && var1 == null) {
         return;
      }

      ClassNameMarker[] var4 = var1;
      int var5 = var4.length;

      for(int var6 = 0; var6 < var5; ++var6) {
         ClassNameMarker var7 = var4[var6];
         if (var7 instanceof PluginEventHandler) {
            this.getProxy().getPluginManager().unregisterListener((PluginEventHandler)var7);
         }

         if (var2) {
            break;
         }
      }

   }

   @Override
   public final CommandSender2 findPlugin(Object var1) {
      boolean var2 = CommandModule.isInitialized();

      if (!var2 && !(var1 instanceof CommandSender)) {
         if (!(var1 instanceof CommandSender2)) {
            throw new IllegalArgumentException();
         }

         return (CommandSender2)this.sessions.remove(((CommandSender2)var1).getName());
      }

      CommandSender var5 = (CommandSender)var1;
      return (CommandSender2)this.sessions.remove(var5.getName());
   }

   @Override
   public final CommandSender2 findPluginOrNull(Object var1) {
      boolean var2 = CommandModule.isInitialized();

      if (!var2 && !(var1 instanceof CommandSender)) {
         if (!(var1 instanceof CommandSender2)) {
            throw new IllegalArgumentException();
         }

         return (CommandSender2)var1;
      }

      CommandSender var5 = (CommandSender)var1;
      Map var6 = this.sessions;
      CommandSender2 var7 = (CommandSender2)var6.get(var5.getName());
      Object var8 = var7;

      if (!var2 && var7 != null) {
         var8 = var7.getSender();
      }

      // Reuse the cached session only while it still wraps the same sender
      if (var8 == var5) {
         return var7;
      } else {
         var7 = new PlayerSession3(this, var5);
         var6.put(var5.getName(), var7);
         return var7;
      }
   }

   @Override
   public final Module[] getPlugins() {
      return this.modules;
   }

   @Override
   public final ClassScanner getSettings() {
      return this.updater;
   }

   @Override
   public final CommandSender2 getPluginInfo() {
      return this.consoleSession;
   }

   @Override
   public final void setMessenger(BaseModule2 var1) {
      this.settings = var1;
   }

   public final Backend getDatabase() {
      return this.database;
   }

   @Override
   public final void registerHook(Backend var1) {
      this.database = var1;
   }

   @Override
   public final Map getProperties() {
      return this.sessions;
   }

   @Override
   public final boolean isDebug() {
      return this.started;
   }

   @Override
   public final boolean isReady() {
      return this.started;
   }

   public static final void setDebugMode(boolean var0) {
      debugMode = var0;
   }

   public static final boolean isDebugMode() {
      return debugMode;
   }

   public static final boolean isNotDebugMode() {
      boolean var0 = isDebugMode();
      if (!var0) {
         return true;
      }

      return false;
   }

   // Decodes one entry of the packed string table and caches the result
   private static final String decryptString(int x1, int x2, int primaryKey) {
      int key = x1 - primaryKey;
      int seed = x2 - primaryKey;
      int cacheIndex = (key ^ 0x30e8) & 0xffff;
      if (decryptedStrings[cacheIndex] == null) {
         char[] chars = encryptedStrings[cacheIndex].toCharArray();
         int cipherMode = switch(chars[0] & 255) {
            case 0 -> 88;
            case 1 -> 137;
            case 2 -> 89;
            case 3 -> 160;
            case 4 -> 16;
            case 5 -> 102;
            case 6 -> 10;
            case 7 -> 50;
            case 8 -> 9;
            case 9 -> 57;
            case 10 -> 63;
            case 11 -> 18;
            case 12 -> 170;
            case 13 -> 95;
            case 14 -> 99;
            case 15 -> 23;
            case 16 -> 126;
            case 17 -> 135;
            case 18 -> 19;
            case 19 -> 107;
            case 20 -> 46;
            case 21 -> 252;
            case 22 -> 2;
            case 23 -> 96;
            case 24 -> 179;
            case 25 -> 6;
            case 26 -> 246;
            case 27 -> 108;
            case 28 -> 85;
            case 29 -> 15;
            case 30 -> 173;
            case 31 -> 234;
            case 32 -> 134;
            case 33 -> 54;
            case 34 -> 52;
            case 35 -> 146;
            case 36 -> 27;
            case 37 -> 56;
            case 38 -> 130;
            case 39 -> 121;
            case 40 -> 231;
            case 41 -> 5;
            case 42 -> 66;
            case 43 -> 69;
            case 44 -> 196;
            case 45 -> 167;
            case 46 -> 47;
            case 47 -> 68;
            case 48 -> 254;
            case 49 -> 133;
            case 50 -> 159;
            case 51 -> 200;
            case 52 -> 45;
            case 53 -> 175;
            case 54 -> 122;
            case 55 -> 193;
            case 56 -> 60;
            case 57 -> 24;
            case 58 -> 93;
            case 59 -> 116;
            case 60 -> 13;
            case 61 -> 79;
            case 62 -> 142;
            case 63 -> 180;
            case 64 -> 7;
            case 65 -> 53;
            case 66 -> 117;
            case 67 -> 220;
            case 68 -> 227;
            case 69 -> 75;
            case 70 -> 158;
            case 71 -> 204;
            case 72 -> 118;
            case 73 -> 190;
            case 74 -> 73;
            case 75 -> 237;
            case 76 -> 250;
            case 77 -> 114;
            case 78 -> 32;
            case 79 -> 169;
            case 80 -> 55;
            case 81 -> 143;
            case 82 -> 144;
            case 83 -> 8;
            case 84 -> 210;
            case 85 -> 197;
            case 86 -> 78;
            case 87 -> 81;
            case 88 -> 97;
            case 89 -> 248;
            case 90 -> 103;
            case 91 -> 61;
            case 92 -> 251;
            case 93 -> 232;
            case 94 -> 184;
            case 95 -> 241;
            case 96 -> 164;
            case 97 -> 177;
            case 98 -> 22;
            case 99 -> 222;
            case 100 -> 198;
            case 101 -> 191;
            case 102 -> 219;
            case 103 -> 247;
            case 104 -> 72;
            case 105 -> 192;
            case 106 -> 84;
            case 107 -> 145;
            case 108 -> 119;
            case 109 -> 12;
            case 110 -> 202;
            case 111 -> 194;
            case 112 -> 44;
            case 113 -> 150;
            case 114 -> 157;
            case 115 -> 41;
            case 116 -> 174;
            case 117 -> 154;
            case 118 -> 156;
            case 119 -> 67;
            case 120 -> 187;
            case 121 -> 213;
            case 122 -> 181;
            case 123 -> 233;
            case 124 -> 31;
            case 125 -> 109;
            case 126 -> 1;
            case 127 -> 4;
            case 128 -> 140;
            case 129 -> 203;
            case 130 -> 253;
            case 131 -> 124;
            case 132 -> 223;
            case 133 -> 205;
            case 134 -> 230;
            case 135 -> 112;
            case 136 -> 30;
            case 137 -> 33;
            case 138 -> 132;
            case 139 -> 26;
            case 140 -> 71;
            case 141 -> 214;
            case 142 -> 98;
            case 143 -> 128;
            case 144 -> 168;
            case 145 -> 206;
            case 146 -> 182;
            case 147 -> 255;
            case 148 -> 28;
            case 149 -> 40;
            case 150 -> 199;
            case 151 -> 94;
            case 152 -> 161;
            case 153 -> 80;
            case 154 -> 17;
            case 155 -> 37;
            case 156 -> 218;
            case 157 -> 217;
            case 158 -> 51;
            case 159 -> 123;
            case 160 -> 90;
            case 161 -> 224;
            case 162 -> 105;
            case 163 -> 48;
            case 164 -> 101;
            case 165 -> 91;
            case 166 -> 82;
            case 167 -> 42;
            case 168 -> 186;
            case 169 -> 65;
            case 170 -> 25;
            case 171 -> 162;
            case 172 -> 141;
            case 173 -> 240;
            case 174 -> 243;
            case 175 -> 77;
            case 176 -> 155;
            case 177 -> 188;
            case 178 -> 87;
            case 179 -> 120;
            case 180 -> 236;
            case 181 -> 225;
            case 182 -> 3;
            case 183 -> 29;
            case 184 -> 165;
            case 185 -> 166;
            case 186 -> 171;
            case 187 -> 43;
            case 188 -> 100;
            case 189 -> 201;
            case 190 -> 153;
            case 191 -> 178;
            case 192 -> 39;
            case 193 -> 139;
            case 194 -> 229;
            case 195 -> 131;
            case 196 -> 185;
            case 197 -> 110;
            case 198 -> 208;
            case 199 -> 149;
            case 200 -> 138;
            case 201 -> 136;
            case 202 -> 129;
            case 203 -> 148;
            case 204 -> 11;
            case 205 -> 70;
            case 206 -> 226;
            case 207 -> 245;
            case 208 -> 151;
            case 209 -> 59;
            case 210 -> 176;
            case 211 -> 215;
            case 212 -> 195;
            case 213 -> 0;
            case 214 -> 92;
            case 215 -> 212;
            case 216 -> 238;
            case 217 -> 115;
            case 218 -> 38;
            case 219 -> 152;
            case 220 -> 35;
            case 221 -> 49;
            case 222 -> 189;
            case 223 -> 244;
            case 224 -> 125;
            case 225 -> 113;
            case 226 -> 235;
            case 227 -> 104;
            case 228 -> 74;
            case 229 -> 163;
            case 230 -> 106;
            case 231 -> 111;
            case 232 -> 209;
            case 233 -> 249;
            case 234 -> 216;
            case 235 -> 83;
            case 236 -> 20;
            case 237 -> 147;
            case 238 -> 221;
            case 239 -> 239;
            case 240 -> 58;
            case 241 -> 242;
            case 242 -> 207;
            case 243 -> 14;
            case 244 -> 127;
            case 245 -> 36;
            case 246 -> 76;
            case 247 -> 183;
            case 248 -> 21;
            case 249 -> 64;
            case 250 -> 211;
            case 251 -> 172;
            case 252 -> 86;
            case 253 -> 62;
            case 254 -> 34;
            default -> 228;
         };
         int keystream = (seed & 255) - cipherMode;
         if (keystream < 0) {
            keystream += 256;
         }

         int accumulator = ((seed & '\uffff') >>> 8) - cipherMode;
         if (accumulator < 0) {
            accumulator += 256;
         }

         for (int i = 0; i < chars.length; i++) {
            if (i % 2 == 0) {
               chars[i] ^= keystream;
               keystream = ((keystream >>> 3 | keystream << 5) ^ chars[i]) & 255;
            } else {
               chars[i] ^= accumulator;
               accumulator = ((accumulator >>> 3 | accumulator << 5) ^ chars[i]) & 255;
            }
         }

         decryptedStrings[cacheIndex] = (new String(chars)).intern();
      }

      return decryptedStrings[cacheIndex];
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   // Unpacks the two encoded string blocks into the string table
   static {
      while(BungeePluginMain.class.getSimpleName().length() + 815 != 817) {
      }

      String[] strings = new String[6];
      int count = 0;
      setDebugMode(true);
      String packed = "";
      int packedLength = "".length();
      char chunkLength = '\u000f';
      int position = -1;
      int key = 69;
      boolean secondBlock = false;

      while(true) {
         ++position;
         char[] chars = packed.substring(position, position + chunkLength).toCharArray();
         int index = 0;

         do {
            int mask = switch(index % 7) {
               case 0 -> 119;
               case 1 -> 109;
               case 2 -> 101;
               case 3 -> 49;
               case 4 -> 64;
               case 5 -> 106;
               default -> 125;
            };
            chars[index] = (char)(chars[index] ^ (key ^ mask));
            ++index;
         } while(index < chars.length);

         strings[count++] = new String(chars);
         position += chunkLength;
         if (position < packedLength) {
            chunkLength = packed.charAt(position);
            continue;
         }

         if (secondBlock) {
            break;
         }

         packed = "";
         packedLength = "".length();
         chunkLength = '\n';
         position = -1;
         key = 15;
         secondBlock = true;
      }

      encryptedStrings = strings;
      decryptedStrings = new String[6];
      while(BungeePluginMain.class.getName().length() << 10 != 11264) {
      }
   }
}
