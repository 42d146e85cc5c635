/*
 * Returns the value of the provider obtained from PayloadHolder, through the static fetchValueOf,
 * which calls a private instance method.
 */
package welsara;

final class PayloadResolver {
   protected static transient String tag = "26754";

   private final Object fetchValue() {
      ValueProvider provider = PayloadHolder.provider();
      PayloadResolver current = PayloadHolder.resolver;
      Object placeholder = null;
      int index = 0;
      return provider.value();
   }

   private PayloadResolver() {
   }

   public static final Object fetchValueOf(PayloadResolver resolver) {
      return resolver.fetchValue();
   }

   /**
    * The constants argument is not used; this builds the same object as the private constructor.
    */
   public PayloadResolver(Constants2 constants) {
      this();
   }
}
