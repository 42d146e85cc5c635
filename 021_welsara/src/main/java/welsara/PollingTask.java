package welsara;

final class PollingTask implements Runnable {
   protected final transient LitePlugin scheduler;
   protected final transient String name;

   PollingTask(LitePlugin scheduler, String name) {
      this.scheduler = scheduler;
      this.name = name;
   }

   @Override
   public final void run() {
      boolean enabled = ControlException.isEnabled();

      try {
         while(!this.scheduler.isDebug()) {
            Thread.sleep(1000L);
            if (!enabled) {
               return;
            }

            if (enabled) {
               continue;
            }
            break;
         }

         this.scheduler
            .runSyncLater(
               new QueryRunnable(this), Math.abs(StringTable.tableEntry1.hashCode() / 3715)
            );
      } catch (InterruptedException e) {
      }
   }
}
