/*
 * Builds Punishment objects from three ints, passed through in the same order.
 */
package welsara;

final class ObjectFactory {
   public final Punishment create(int first, int second, int third) {
      return new Punishment(first, second, third);
   }

   private ObjectFactory() {
   }

   /**
    * The KotlindKt argument is unused; this constructor only delegates to the private one.
    */
   public ObjectFactory(KotlindKt marker) {
      this();
   }
}
