/*
 * Swaps the marker registered for a LoginHistory session: it unregisters the marker stored on the
 * session, then uses the driver flags and the session's settings to pick a DefaultMarker or
 * AlternateMarker, stores it and registers it. If no marker is picked, it reschedules through the
 * session timer. Each CastException is recorded in Diagnostics, then rethrown.
 */
package welsara;

final class ChunkDeliveryTask implements Runnable {
   protected final transient CharSequence sequence;
   protected final transient LoginHistory session;

   ChunkDeliveryTask(LoginHistory session, CharSequence sequence) {
      this.session = session;
      this.sequence = sequence;
   }

   public final void run() {
      ClassNameMarker previous = this.session.marker;
      RuntimeFlag[] flags = DriverManagerHelper.currentFlags();

      // Drop the marker that is currently registered before choosing a new one
      try {
         if(previous != null) {
            LoginHistory.unregistrar(this.session).unregisterListeners2(new ClassNameMarker[]{previous});
         }
      } catch (CastException failure) {
         Diagnostics.recordFailure();
         throw failure;
      }

      // With flags but no sequence the task stops after unregistering, and session.marker still
      // holds the previous marker.
      if(flags != null && this.sequence == null) {
         return;
      }

      byte mode;
      try {
         mode = LoginHistory.firstSetting(this.session).mode();
      } catch (CastException failure) {
         Diagnostics.recordFailure();
         throw failure;
      }

      ClassNameMarker next = null;
      // Example: flags present and first mode 0 give the default marker; first mode 3 and second
      // mode 1 give the alternate marker.
      if(flags != null && mode == 0) {
         next = new DefaultMarker(LoginHistory.defaultMarkerSource(this.session));
      } else {
         if(flags != null) {
            try {
               mode = LoginHistory.secondSetting(this.session).mode();
            } catch (CastException failure) {
               Diagnostics.recordFailure();
               throw failure;
            }
         }

         if(mode == 1) {
            ClassNameMarker alternate = new AlternateMarker(LoginHistory.alternateMarkerSource(this.session));
            // Without flags the alternate marker is built but not registered
            if(flags != null) {
               next = alternate;
            }
         }
      }

      if(next != null) {
         this.session.marker = next;
         LoginHistory.registrar(this.session).registerListeners(new ClassNameMarker[]{next});
         return;
      }

      // No marker applies: retry later
      this.session.timer.schedule(2L, true);
   }
}
