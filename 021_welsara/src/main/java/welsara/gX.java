/*
 * Comparator over RecordHeader objects, where compare casts both arguments and defers to
 * compareKeys.
 */
package welsara;

import java.util.Comparator;

final class gX implements Comparator {
   protected final transient ArchiveInputStream owner;
   protected static transient String prefix = "";

   static {
      while (gX.class.getName().length() != 11) {}

      while (!gX.class.getSimpleName().endsWith("") && (gX.class.getModifiers() & 1) == 0) {}
   }

   gX(ArchiveInputStream owner) {
      this.owner = owner;
   }

   /**
    * When the token is non-null, a null label on either side yields Integer.MAX_VALUE. Otherwise
    * the labels are compared with String.compareTo, so "a" against "b" gives a negative number.
    */
   public final int compareKeys(RecordHeader first, RecordHeader second) {
      String token = ArrayHelper.getToken();
      String label = first.getLabel();
      if (token != null) {
         if (label == null) {
            return Integer.MAX_VALUE;
         }

         if (second.getLabel() == null) {
            return Integer.MAX_VALUE;
         }

         label = first.getLabel();
      }

      return label.compareTo(second.getLabel());
   }

   @Override
   public final int compare(Object first, Object second) {
      // Arguments that are not RecordHeader raise ClassCastException.
      return this.compareKeys((RecordHeader) first, (RecordHeader) second);
   }
}
