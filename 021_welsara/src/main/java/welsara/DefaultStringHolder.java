package welsara;

final class DefaultStringHolder {
   protected static transient String defaultString = "";

   public DefaultStringHolder() {
   }
}
