/*
 * Lists a player's punishments of every type for a command. execute resolves a name from the first
 * argument and finds its completion context. It also builds a filter string from the sender, the
 * arguments and the configured server name. When the context has no id, it aborts with a message.
 * Otherwise it fetches entries for each PunishmentType up to a parsed limit, flattens them into
 * one list and hands that list to BanListMessenger. The separator used in the abort message is
 * built once, in the static initializer.
 */
package welsara;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class MultiQueryExecutor extends FunctionBase implements Transformer {
   protected final transient CompletingCommand queryHandler;
   protected final transient String[] names;
   protected final transient CommandSender2 context;
   protected final transient DatabaseService filter;
   /**
    * Assigned only by the static initializer; joined between the identifier and the id in the
    * abort message.
    */
   private static final transient String separator;

   static {
      // Decodes the separator text when the class loads.
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      int end = length;
      char[] buffer = chars;
      // Each character is XORed with this seed combined with a key chosen by index modulo 7; state
      // 0 transforms one character, and state 1 checks whether the end was reached.
      int seed = 65;
      int state;
      if (length <= 1) {
         state = 0;
      } else {
         state = 1;
      }

      while (true) {
         if (state == 0) {
            int mask = seed;
            char[] target = buffer;
            int position = index;
            while (true) {
               char current = target[position];
               int key;
               switch (index % 7) {
                  case 0:
                     key = 47;
                     break;
                  case 1:
                     key = 4;
                     break;
                  case 2:
                     key = 99;
                     break;
                  case 3:
                     key = 32;
                     break;
                  case 4:
                     key = 25;
                     break;
                  case 5:
                     key = 9;
                     break;
                  default:
                     key = 79;
                     break;
               }

               // Changes the char array in place; toCharArray gives a fresh array, so the literal
               // itself is untouched.
               target[position] = (char) (current ^ (mask ^ key));
               index++;
               // seed stays 65, so this break always fires and each inner pass handles exactly one
               // character.
               if (seed != 0) {
                  break;
               }

               mask = seed;
               target = buffer;
               position = seed;
            }

            state = 1;
            continue;
         }

         // Once index reaches the array length, the buffer becomes the separator and the loop
         // ends.
         if (end <= index) {
            separator = new String(buffer);
            break;
         }

         state = 0;
      }
   }

   @Override
   public final Object transform(Object value) {
      this.execute((BanManager) value);
      return Unit.INSTANCE;
   }

   public final void execute(BanManager manager) {
      // Settings2.first picks the first argument, which the handler resolves to the identifier
      // used for the lookup and for the abort message.
      String identifier = this.queryHandler.resolveName((String) Settings2.first(this.names));
      boolean debugDisabled = BanListMessenger.isDebugDisabled();
      CompletionContext query = this.queryHandler.findContext(identifier, false);
      boolean active = debugDisabled;
      // The same filter string is passed to every getEntries call below.
      String filters = StringHelper.buildFilter(this.context, this.names, this.filter.getSettings().getServerName());

      missing: {
         present: {
            CastException inner;
            CastException outer;
            try {
               try {
                  // Entries are fetched only when the debug flag is set and the context carries an
                  // id; otherwise control drops to the abort at the end of execute.
                  if (active && query.getId() != null) {
                     break present;
                  }

                  break missing;
               } catch (CastException caught) {
                  inner = caught;
               }
            } catch (CastException caught) {
               outer = caught;
               Diagnostics.onRethrow();
               throw passThrough(outer);
            }

            Diagnostics.onRethrow();
            try {
               throw passThrough(inner);
            } catch (CastException caught) {
               outer = caught;
            }

            Diagnostics.onRethrow();
            throw passThrough(outer);
         }

         // Parses the limit from the arguments, passing an empty list as the last argument.
         int limit = this.queryHandler.parseLimit((CommandBase) this.queryHandler, this.names, (Collection) ListenerBase.emptyList());
         PunishmentType[] types = PunishmentType.all();
         // Holds one list per punishment type; the capacity equals the number of types.
         Collection collection = new ArrayList<>(types.length);
         int count = types.length;
         int index = 0;
         Iterable iterable;
         // Collects the entries of every punishment type, then flattens them into one list.
         while (true) {
            if (index < count) {
               PunishmentType type = types[index];
               // Each type is queried separately with the same id, name, filter and limit, so the
               // limit is applied to each call rather than to the combined result.
               List list = manager.getEntries(query.getId(), query.getName(), type, filters, false, limit);
               try {
                  iterable = collection;
                  if (!active) {
                     break;
                  }

                  collection.add(list);
                  index++;
                  if (active) {
                     continue;
                  }
               } catch (CastException caught) {
                  Diagnostics.onRethrow();
                  throw passThrough(caught);
               }
            }

            // After the last type, the list of per-type lists is flattened into one list of
            // entries.
            iterable = (Iterable) ListenerBase.flatten((Iterable) (List) collection);
            break;
         }

         List bans = ListenerBase.toList(iterable);

         try {
            // Sends the entries with the handler, the query and the arguments; the null argument
            // is left to its default, as marked by 8.
            BanListMessenger.sendEntries$default(this.queryHandler, query, this.names, bans, null, 8, null);
            // When CommandBase's mode is 0, execute returns here without touching the debug flag.
            if (CommandBase.getMode() == 0) {
               return;
            }
         } catch (CastException caught) {
            Diagnostics.onRethrow();
            try {
               throw passThrough(caught);
            } catch (CastException rethrown) {
               Diagnostics.onRethrow();
               throw passThrough(rethrown);
            }
         }

         // This point is reached only with active true, so the value passed is false.
         BanListMessenger.setDebugEnabled(!active);
         return;
      }

      // The identifier, separator and id are joined by string concatenation; the throw null after
      // abortWith ends this path in case abortWith returns.
      CommandBase.support.abortWith(identifier + separator + query.getId());
      throw null;
   }

   MultiQueryExecutor(CompletingCommand queryHandler, String[] names, CommandSender2 context, DatabaseService filter) {
      super(1);
      this.queryHandler = queryHandler;
      this.names = names;
      this.context = context;
      this.filter = filter;
   }

   /**
    * Returns its argument unchanged so callers can write throw passThrough(e).
    */
   private static final CastException passThrough(CastException exception) {
      return exception;
   }
}
