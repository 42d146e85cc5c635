/*
 * Stores a character sequence, a start and end index and a BinaryOperation, and creates
 * CharSequenceIterator objects from itself. All four fields are final and set only in the
 * constructor. The static getters return each field of a given instance.
 */
package welsara;

import java.util.Iterator;

final class CharSequenceIterable implements IteratorSource {
   private final transient CharSequence text;
   private final transient int start;
   private final transient int end;
   private final transient BinaryOperation config;

   @Override
   public final Iterator iterator() {
      // Each call builds a new iterator from this instance, so each caller gets its own iterator
      // over the same fields.
      return (Iterator)(new CharSequenceIterator(this));
   }

   public CharSequenceIterable(CharSequence text, int start, int end, BinaryOperation config) {
      this.text = text;
      this.start = start;
      this.end = end;
      this.config = config;
   }

   public static final int getEnd(CharSequenceIterable iterable) {
      return iterable.end;
   }

   public static final CharSequence getText(CharSequenceIterable iterable) {
      return iterable.text;
   }

   public static final BinaryOperation getConfig(CharSequenceIterable iterable) {
      return iterable.config;
   }

   public static final int getStart(CharSequenceIterable iterable) {
      return iterable.start;
   }
}
