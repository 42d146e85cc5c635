/*
 * Sends a player's punishment history to a message receiver. send resolves the target from the
 * prefix text and fetches up to 512 entries of any punishment type, filtered by the suffix. It
 * then sends a header followed by one line per entry, built from the type's description plus an
 * active or inactive marker. Entry placeholders are filled before context placeholders on each
 * line.
 */
package welsara;

import java.util.List;

final class ListSender extends FunctionBase implements Transformer {
   protected final transient MessageReceiver sink;
   protected final transient String prefix;
   protected final transient String suffix;

   @Override
   public final Object transform(Object value) {
      this.send((BanManager) value);
      return Unit.INSTANCE;
   }

   public final void send(BanManager manager) {
      // Resolves the queried player from the prefix; the 2 and null complete the default-argument
      // call.
      CompletionContext query = CommandBase.lookup$default(this.sink, this.prefix, false, 2, null);
      PunishmentType type = PunishmentType.ANY;
      String filter = this.suffix;
      boolean debugDisabled = BanListMessenger.isDebugDisabled();
      // Passes the query's id and name, the ANY type, the suffix as filter, true and a cap of 512,
      // then copies the result into a list before iterating.
      List list = ListenerBase.toList((Iterable) manager.getEntries(query.getId(), query.getName(), type, filter, true, 512));
      this.sink.sendMessage(Placeholders.applyContext((CharSequence) Level2.HISTORY_HEADER, query));
      boolean active = debugDisabled;

      for (Punishment data : (Iterable<Punishment>) list) {
         CharSequence text = Level2.describe(data.type);
         Level2 mark;
         chosen: {
            inactive: {
               CastException failure;
               try {
                  // When the debug flag read from BanListMessenger is false, send returns after
                  // the header without listing any entry.
                  if (!active) {
                     return;
                  }

                  // Entries whose isActive returns false get INACTIVE_SUFFIX; the rest get
                  // ACTIVE_SUFFIX.
                  if (!data.isActive()) {
                     break inactive;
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
                  mark = Level2.ACTIVE_SUFFIX;
                  break chosen;
               } catch (CastException caught) {
                  failure = caught;
               }

               throw passThrough(failure);
            }

            mark = Level2.INACTIVE_SUFFIX;
         }

         // The line is the description text followed directly by the suffix text, with no
         // separator added.
         CharSequence line = (CharSequence) (text.toString() + String.valueOf((CharSequence) mark));
         this.sink.sendMessage(Placeholders.applyContext(Placeholders.applyEntry(line, data), query));
         if (!active) {
            break;
         }
      }
   }

   ListSender(MessageReceiver sink, String prefix, String suffix) {
      super(1);
      this.sink = sink;
      this.prefix = prefix;
      this.suffix = suffix;
   }

   /**
    * Returns its argument unchanged so callers can write throw passThrough(e).
    */
   private static final CastException passThrough(CastException exception) {
      return exception;
   }
}
