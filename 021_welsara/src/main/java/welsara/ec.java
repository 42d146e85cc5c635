/*
 * A Runnable that opens a manager from the target's store and publishes one MESSAGE entry made of
 * the prefix, the holder's text and the message. It then closes the manager on both the normal
 * path and the failure path.
 */
package welsara;

final class ec implements Runnable {
   protected final transient String prefix;
   protected final transient CharSequence message;
   protected final transient LoginHistory target;
   protected static transient String placeholder = "";

   ec(LoginHistory target, String prefix, CharSequence message) {
      this.target = target;
      this.prefix = prefix;
      this.message = message;
   }

   @Override
   public final void run() {
      BanManager[] markers = DriverManagerHelper.flowMarkers();

      // The manager is opened for each run and is not kept once run ends.
      BanManager statement = this.target.store.openManager();

      try {
         // The parts are joined in order. For example, prefix "[", holder text "x" and message
         // "hi" give "[xhi".
         statement.publish(Category.MESSAGE, this.prefix + TaskScheduler2.holder.text() + this.message);
      } catch (Throwable e) {
         boolean close;
         try {
            // Uses the same close condition as the normal path, so a failing publish closes the
            // manager exactly when a successful one would.
            close = markers == null || statement != null;
         } catch (GuardException k) {
            throw passThrough(k);
         }

         if (close) {
            statement.close();
         }

         // The original throwable is rethrown after closing, so the caller still sees the failure.
         throw e;
      }

      if (markers == null || statement != null) {
         statement.close();
      }

   }

   private static final GuardException passThrough(GuardException k) {
      return k;
   }

   static {
      while(!ec.class.getSimpleName().equals("") && (ec.class.getModifiers() & 1) == 0) {
      }

      Object var0 = null;

      while(ec.class.getName().length() + 757 != 768) {
      }

   }
}
