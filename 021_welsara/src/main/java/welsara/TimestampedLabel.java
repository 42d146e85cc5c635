/*
 * Pairs a label with a timestamp, but equality and hashing depend only on the label. Two instances
 * whose timestamps differ therefore count as equal and collide in hash-based collections.
 */
package welsara;

final class TimestampedLabel implements Identifiable {

	private transient String label;
	private transient long timestamp;

	protected static transient String code = "68620";

   public final long getTimestamp() {
      return this.timestamp;
   }

   @Override
   public final int hashCode() {
      int prime = 31;
      int result = 1;
      // A null label contributes 0, so its hash is 31.
      result = 31 * result + (this.label == null ? 0 : this.label.hashCode());

      return result;
   }

   @Override
   public final boolean equals(final Object obj) {

      if (this == obj) {
         return true;
      }
      // Exact class comparison is used instead of instanceof. Two null labels count as equal.
      if (obj == null || getClass() != obj.getClass()) {
         return false;
      }
      TimestampedLabel other = (TimestampedLabel) obj;
      if (this.label == null) {
         if (other.label != null) {
            return false;
         }
      }
      else if (!this.label.equals(other.label)) {
         return false;
      }

      return true;
   }
}
