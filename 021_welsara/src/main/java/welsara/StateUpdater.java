/*
 * Steps along a chain of linked records held in two shared CacheRef cells. update reads the
 * current key from the first cell and looks the record up in the ban manager. On success it stores
 * the record's name in the second cell and the record's next key in the first, so each call moves
 * one link further. Any checked exception raised inside update leaves through sneakyThrow without
 * being wrapped.
 */
package welsara;

final class StateUpdater extends FunctionBase implements Transformer {
   /**
    * Holds the key of the record to read next; update replaces it with that record's next key.
    */
   protected final transient CacheRef first;
   /**
    * Receives the name of the most recently read record.
    */
   protected final transient CacheRef second;

   @Override
   public final Object transform(Object value) {
      this.update((BanManager) value);
      return Unit.INSTANCE;
   }

   public final void update(BanManager manager) {
      try {
         int[] keys = CommandSupport.getKeys();
         String key;
         try {
            key = (String) this.first.value;
            // A null key is sent to NullChecks.throwNpe before the lookup.
            if (key == null) {
               NullChecks.throwNpe();
            }
         } catch (DefaultSetting caught) {
            Diagnostics.onRethrow();
            throw passThrough(caught);
         }

         CompletionContext output = manager.findRecord(key);
         DefaultSetting failure;

         // A missing record or one named "#" ends the walk with an exception.
         rejected: {
            CompletionContext current;
            try {
               current = output;
               // The null check on the lookup result runs only when the key table from
               // CommandSupport is null.
               if (keys == null) {
                  if (current == null) {
                     break rejected;
                  }

                  current = output;
               }
            } catch (DefaultSetting caught) {
               Diagnostics.onRethrow();
               throw passThrough(caught);
            }

            String name;
            String expected;
            compare: {
               notNull: {
                  try {
                     name = expected = current.getName();
                     // With a non-null key table the name is compared with itself rather than with
                     // "#".
                     if (keys != null) {
                        break compare;
                     }

                     if (expected != null) {
                        break notNull;
                     }
                  } catch (DefaultSetting caught) {
                     Diagnostics.onRethrow();
                     throw passThrough(caught);
                  }

                  // A record with a null name goes to NullChecks.throwNpe.
                  NullChecks.throwNpe();
               }

               expected = "#";
            }

            try {
               if (ContextHolder.textEquals$default(name, expected, false, 2, null)) {
                  break rejected;
               }
            } catch (DefaultSetting caught) {
               failure = caught;
               Diagnostics.onRethrow();
               throw passThrough(failure);
            }

            // Both values come from the same record: a record named A whose next key is B leaves
            // second holding A and first holding B.
            this.second.value = output.getName();
            this.first.value = output.getNext();
            return;
         }

         try {
            // The new DefaultSetting is caught at once and rethrown through passThrough; the outer
            // catch then passes it on unchanged via sneakyThrow.
            throw (Throwable) new DefaultSetting();
         } catch (DefaultSetting caught) {
            failure = caught;
         }

         Diagnostics.onRethrow();
         throw passThrough(failure);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   StateUpdater(CacheRef first, CacheRef second) {
      super(1);
      this.first = first;
      this.second = second;
   }

   private static final DefaultSetting passThrough(DefaultSetting exception) {
      return exception;
   }

   /**
    * Rethrows any Throwable unwrapped by casting it to the generic type, so checked exceptions
    * pass through without a throws clause; it never returns.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
