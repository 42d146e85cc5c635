package welsara;

final class AddressUtil {
   // Anything containing a dot or a colon counts as an address.
   public static final boolean isIpAddress(String text) {
      if (text.contains(".")) {
         return true;
      }

      return text.contains(":");
   }
}
