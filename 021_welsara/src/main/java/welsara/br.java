/*
 * Supplies ProtocolLib's client chat packet type through getValue, returning null instead when
 * reading that constant throws anything; one shared instance, INSTANCE, is created in the static
 * initializer.
 */
package welsara;

import com.comphenix.protocol.PacketType;

final class br extends AsyncTask implements ValueSource2 {

   @Override
   public final PacketType getValue() {
      Object value;
      try {
         value = PacketType.Play.Client.CHAT;
      } catch (Throwable e) {
         value = (PacketType) null;
      }

      return (PacketType) value;
   }

   br() {
      super(0);
   }

   protected static final transient br INSTANCE;

   static {
      // spins unless the class keeps its original name
      while (br.class.getName().charAt(4) != 'b') {
      }

      INSTANCE = new br();

      while (br.class.getName().length() != 11) {
      }

   }
}
