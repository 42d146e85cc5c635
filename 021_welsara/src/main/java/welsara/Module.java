package welsara;

import java.util.logging.Logger;

/** A part of the plug-in that the plug-in creates at start, enables after all are created and disables at stop. */
abstract class Module {
   private static Module[] active;
   protected final LitePlugin owner;
   private boolean enabled;

   protected Module(LitePlugin owner) {
      this.owner = owner;
   }

   public static Module[] getActive() {
      return active;
   }

   public static void setActive(Module[] modules) {
      active = modules;
   }

   public static void log(String message) {
      Logger.getLogger(Module.class.getName()).info(message);
   }

   /** Whether this module belongs in the running plug-in; the plug-in keeps only active modules. */
   public boolean isActive() {
      return this.isEnabled();
   }

   public boolean isEnabled() {
      return true;
   }

   public void enable() {
      this.enabled = true;
      this.setup();
   }

   public void disable() {
      this.enabled = false;
      this.reset();
   }

   public void setup() {
   }

   public void reset() {
   }

   public void unload() {
      if (this.enabled) {
         this.disable();
      }
   }
}
