package welsara;

import java.util.Iterator;

final class WrappedIterable implements IterableSource {
   private final transient IterableSource source;
   private final transient Transformer filter;
   protected static transient String emptyString = "";

   @Override
   public final Iterator iterator() {
      return (Iterator) new MappedIterator(this);
   }

   public WrappedIterable(IterableSource source, Transformer filter) {
      this.source = source;
      this.filter = filter;
   }

   public static final Transformer getFilter(WrappedIterable iterable) {
      return iterable.filter;
   }

   public static final IterableSource getSource(WrappedIterable iterable) {
      return iterable.source;
   }
}
