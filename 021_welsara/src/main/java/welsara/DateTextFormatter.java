/*
 * Formats a date from the completion context as text, using the date format held in the format
 * settings. getValue reads the format first, then takes the date's milliseconds, and formats time
 * 0 instead when either the key table or the date is missing.
 */
package welsara;

import java.util.Date;

final class DateTextFormatter extends FunctionBase implements ValueSource2 {
   protected final transient FormatSettings formatter;
   protected final transient CompletionContext date;

   @Override
   public final CharSequence getValue() {
      int[] keys = StringDecoder.getKeys();
      LoginHistory format;
      long time;

      resolved: {
         fallback: {
            Date value;
            CastException failure;
            try {
               format = this.formatter.dateFormat;
               // A null key table from StringDecoder skips the date lookup, but the format has
               // already been read, so the epoch fallback can still use it.
               if (keys == null) {
                  break fallback;
               }

               value = this.date.getDate();
               // A null Date takes the same fallback, so getTime is called only on a real value.
               if (value == null) {
                  break fallback;
               }
            } catch (CastException caught) {
               try {
                  throw passThrough(caught);
               } catch (CastException rethrown) {
                  failure = rethrown;
                  throw passThrough(failure);
               }
            }

            try {
               time = value.getTime();
               break resolved;
            } catch (CastException caught) {
               failure = caught;
            }

            throw passThrough(failure);
         }

         // Without a date the epoch is formatted.
         time = 0L;
      }

      return format.format(time);
   }

   DateTextFormatter(FormatSettings formatter, CompletionContext date) {
      super(0);
      this.formatter = formatter;
      this.date = date;
   }

   /**
    * Returns its argument unchanged so callers can write throw passThrough(e).
    */
   private static final CastException passThrough(CastException exception) {
      return exception;
   }
}
