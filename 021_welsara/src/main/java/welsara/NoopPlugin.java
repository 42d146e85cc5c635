/*
 * Implements LitePlugin with no behaviour apart from its name, which is set in the constructor and
 * returned by getName and getLabel. The other methods do nothing or return null, false, 0 or -1.
 * getPlugins and getPluginInfos return fresh arrays whose slots are all null. flush reads those
 * arrays, so its null checks skip every element.
 */
package welsara;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.logging.Logger;

final class NoopPlugin implements LitePlugin {
   private final transient String name;

   @Override
   public final void onLoad2() {
   }

   @Override
   public final FileResource getConfigStore() {
      // Null rather than an empty store, so callers must check before use.
      return null;
   }

   @Override
   public final Module[] getPluginList() {
      return new Module[0];
   }

   @Override
   public final void shutdown() {
   }

   @Override
   public final boolean containsPlugin(Module module) {
      return false;
   }

   @Override
   public final ClassScanner getSettings() {
      return null;
   }

   @Override
   public final BaseModule2 getMessenger() {
      return null;
   }

   @Override
   public final void setMessenger(BaseModule2 messenger) {
   }

   @Override
   public final CommandSender2 getPluginInfo() {
      return null;
   }

   @Override
   public final File getDataFolder() {
      return null;
   }

   @Override
   public final Logger getLogger() {
      return null;
   }

   @Override
   public final Module getModule(Class type) {
      return null;
   }

   // Empty slots with a randomized length.
   @Override
   public final Module[] getPlugins() {
      // New on each call, with all slots null; if nextInt(n) yields 0 to n-1, the length runs from
      // 16 (0 + 16) to 1039 (1023 + 16).
      return new Module[(new XorShiftRandom(0L, 1, null)).nextInt(1024) + 16];
   }

   @Override
   public final String getName() {
      return this.name;
   }

   @Override
   public final int getDatabaseType() {
      return 0;
   }

   // Empty slots with a randomized length.
   @Override
   public final CommandSender2[] getPluginInfos() {
      // Halving makes the length 0 to 2047 under the same assumption, e.g. 4095 / 2 = 2047 with
      // integer division; every slot is null.
      return new CommandSender2[(new XorShiftRandom(0L, 1, null)).nextInt(4096) / 2];
   }

   @Override
   public final Map getProperties() {
      return null;
   }

   @Override
   public final ExecutorService getExecutor() {
      return null;
   }

   @Override
   public final long getStartTime() {
      return 0L;
   }

   @Override
   public final byte getLevel() {
      // Byte -1, distinct from the zero values returned elsewhere.
      return -1;
   }

   @Override
   public final String getVersion2() {
      return null;
   }

   @Override
   public final void flush() {
      // getPlugins builds a new array of nulls, so no module is unloaded here.
      Module[] modules = this.getPlugins();
      int moduleCount = modules.length;
      for (int index = 0; index < moduleCount; ++index) {
         Module module = modules[index];
         if (module != null) {
            module.unload();
         }
      }

      // Same for senders: each slot is null, so the null check stops sendMessage from being
      // called.
      CommandSender2[] senders = this.getPluginInfos();
      int senderCount = senders.length;
      for (int index = 0; index < senderCount; ++index) {
         CommandSender2 sender = senders[index];
         if (sender != null && sender.isOnline()) {
            sender.sendMessage(this.getName());
         }
      }

   }

   @Override
   public final boolean isReady() {
      return false;
   }

   @Override
   public final boolean isEnabled() {
      return false;
   }

   @Override
   public final boolean isDebug() {
      return false;
   }

   @Override
   public final FileResource loadConfig(File file) {
      return null;
   }

   @Override
   public final void logInfo(String message) {
   }

   @Override
   public final void registerListeners(ClassNameMarker... listeners) {
   }

   @Override
   public final boolean registerCommandOf(String command, ClassNameMarker... listeners) {
      // Always false, so callers see registration as failed.
      return false;
   }

   @Override
   public final void runAsync(Runnable task) {
   }

   @Override
   public final void runLater(Runnable task, long delay) {
   }

   @Override
   public final void runSync(Runnable task) {
   }

   @Override
   public final void runSyncLater(Runnable task, long delay) {
   }

   @Override
   public final void cancelTask(Runnable task) {
   }

   @Override
   public final void runRepeating(Runnable task, long delay, long period) {
   }

   @Override
   public final void runRepeatingSync(Runnable task, long delay, long period) {
   }

   @Override
   public final void logWarning(String message) {
   }

   @Override
   public final void registerHook(Backend backend) {
   }

   @Override
   public final void reload() {
   }

   @Override
   public final void unregisterListeners2(ClassNameMarker... listeners) {
   }

   @Override
   public final CommandSender2 findPlugin(Object source) {
      return null;
   }

   @Override
   public final CommandSender2 findPluginOrNull(Object source) {
      return null;
   }

   /**
    * Returns the same field as getName.
    */
   public final String getLabel() {
      return this.name;
   }

   public NoopPlugin(String name) {
      this.name = name;
   }
}
