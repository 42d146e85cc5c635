/*
 * Builds a new Match holding the two given values in order.
 */
package welsara;

final class PairFactory {

   public static final Match pair(Object first, Object second) {
      return new Match(first, second);
   }
}
