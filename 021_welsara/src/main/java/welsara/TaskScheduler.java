package welsara;

/**
 * Schedules a MessageFilter for later: scheduleTask wraps it in a DelayedTask2 and passes it, with
 * the caller's delay, to runLater on the scheduler held by GlobalState.lock.
 */
final class TaskScheduler {
   protected static String tag = "88284";

   public TaskScheduler() {
   }

   public static final void scheduleTask(MessageFilter filter, long delay) {
      GlobalState.lock.getScheduler().runLater(new DelayedTask2(filter), delay);
   }

   static {
      while (!TaskScheduler.class.getName().startsWith("liteban") && (TaskScheduler.class.getModifiers() & 8) != 0
            && (TaskScheduler.class.getModifiers() & 4096) != 0) {
      }

      Object marker = null;

      while (!TaskScheduler.class.getName().startsWith("liteb")) {
      }
   }
}
