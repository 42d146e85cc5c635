/*
 * Keeps a registry of listeners in a copy-on-write list. A listener is added only while
 * FeatureFlags reports active, and one already present is rejected with an
 * IllegalArgumentException. Removal needs no flag, and getListeners exposes the live list itself.
 */
package welsara;

import java.util.concurrent.CopyOnWriteArrayList;

import welsara.api.Events;

public final class CopyOnWriteListenerRegistry extends Events {
   private static final transient String decrypt;
   /**
    * Because the list is copy-on-write, code iterating the list from getListeners sees a fixed
    * snapshot even while listeners are added or removed.
    */
   private final transient CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();

   public final CopyOnWriteArrayList getListeners() {
      return this.listeners;
   }

   static {
      // decodes the prefix of the message for a listener that is already registered
      char[] chars = "".toCharArray();
      int index = 0;

      do {
         int key;
         switch(index % 7) {
         case 0:
            key = 119;
            break;
         case 1:
            key = 44;
            break;
         case 2:
            key = 45;
            break;
         case 3:
            key = 55;
            break;
         case 4:
            key = 5;
            break;
         case 5:
            key = 58;
            break;
         default:
            key = 91;
         }

         chars[index] = (char)(chars[index] ^ (121 ^ key));
         ++index;
      } while (index < chars.length);

      decrypt = new String(chars);
   }

   @Override
   public final void register(Listener listener) {
      boolean active = FeatureFlags.isActive();
      boolean contained;

      try {
         contained = this.listeners.contains(listener);
      } catch (IllegalArgumentException e) {
         throw asIllegalArgument(e);
      }

      // Flipping contained turns it into a can-add answer: with the flag active, a new listener
      // gives false then true and is added, while one already present gives true then false and
      // leads to the exception.
      if (active) {
         contained = contained ^ true;
      }

      boolean canAdd = contained;

      try {
         if (!active) {
            // With the flag inactive the call returns quietly and nothing is added, whatever
            // contained held.
            return;
         }
      } catch (IllegalArgumentException e) {
         throw asIllegalArgument(e);
      }

      if (!canAdd) {
         StringBuilder message = (new StringBuilder()).append(decrypt).append(listener);
         throw new IllegalArgumentException(message.toString());
      } else {
         this.listeners.add(listener);
      }
   }

   @Override
   public final void unregister(Listener listener) {
      // Removes the first equal entry; an absent listener leaves the list unchanged.
      this.listeners.remove(listener);
   }

   private static final IllegalArgumentException asIllegalArgument(IllegalArgumentException e) {
      return e;
   }
}
