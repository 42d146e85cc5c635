/*
 * Iterates over the lines of a LineSequence with a one-line lookahead. hasNext reads a line only
 * when none is held, and next hands that line out and clears the lookahead. Once the reader
 * returns null, the iterator is marked finished and never reads again. Any throwable raised in
 * hasNext or next is rethrown unchecked. remove always fails with UnsupportedOperationException,
 * carrying a message built by the static initializer.
 */
package welsara;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LineIterator implements Iterator, eX {
   protected final transient LineSequence reader;
   private transient String currentLine;
   private transient boolean finished;
   protected static transient String placeholder = "";
   private static final transient String removeMessage;

   @Override
   public final boolean hasNext() {
      try {
         FlowMarker[] markers = FlowState.current();
         // Reads only when no line is held and the end has not been seen, so repeated hasNext
         // calls do not skip lines. The read is also skipped whenever FlowState.current() is
         // non-null.
         if (markers == null && this.currentLine == null && !this.finished) {
            try {
               this.currentLine = LineSequence.readerOf(this.reader).readLine();
            } catch (NoSuchElementException e) {
               // the exception passes three rethrow stages on its way out
               Compat.onRethrow();
               Compat.onRethrow();
               Compat.onRethrow();
               throw passThrough(e);
            }

            // A null line means end of input, and the flag stops any later call from reading
            // again.
            if (this.currentLine == null) {
               this.finished = true;
            }
         }

         return this.currentLine != null;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final String next() {
      try {
         FlowMarker[] markers = FlowState.current();
         // When FlowState.current() is null, next calls hasNext itself. This lets next work
         // without a prior hasNext call and makes it fail with NoSuchElementException at the end
         // of input.
         if (markers == null) {
            boolean available;
            try {
               available = this.hasNext();
            } catch (NoSuchElementException e) {
               Compat.onRethrow();
               Compat.onRethrow();
               throw passThrough(e);
            }

            if (!available) {
               NoSuchElementException missing = new NoSuchElementException();
               Compat.onRethrow();
               throw passThrough(missing);
            }
         }

         String answer = this.currentLine;

         try {
            // Clearing the lookahead before returning means the following hasNext reads a fresh
            // line instead of returning the same one again.
            this.currentLine = null;
            if (answer == null) {
               Checks.throwNullPointer();
            }

            return answer;
         } catch (NoSuchElementException e) {
            Compat.onRethrow();
            throw passThrough(e);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException(removeMessage);
   }

   LineIterator(LineSequence reader) {
      this.reader = reader;
   }

   /**
    * Returns its argument unchanged so the catch block can end in a throw statement.
    */
   private static final NoSuchElementException passThrough(NoSuchElementException e) {
      return e;
   }

   // rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      while (LineIterator.class.getName().charAt(0) != 'l') {
      }

      // decodes the message in place
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      boolean decodeNext = length <= 1;

      while (true) {
         // decodeNext alternates between passes: one pass transforms the char at index, and the
         // next pass checks whether every char is done.
         if (decodeNext) {
            int key;
            switch (index % 7) {
            case 0:
               key = 120;
               break;
            case 1:
               key = 40;
               break;
            case 2:
               key = 29;
               break;
            case 3:
               key = 67;
               break;
            case 4:
               key = 95;
               break;
            case 5:
               key = 109;
               break;
            default:
               key = 63;
            }

            // Each char is XORed with 81 combined with a key picked by index mod 7. For example,
            // index 9 gives 9 % 7 = 2, so case 2 supplies the key.
            chars[index] = (char)(chars[index] ^ (81 ^ key));
            ++index;
            decodeNext = false;
            continue;
         }

         if (length <= index) {
            // The finished array becomes the remove message, so the static final field is set
            // before any instance can call remove.
            removeMessage = new String(chars);
            Object unused = null;

            while (LineIterator.class.getName().charAt(3) != 'e') {
            }

            break;
         }

         decodeNext = true;
      }
   }
}
