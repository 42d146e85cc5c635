/*
 * Runs a punishment lookup for a BanManager and sends the matched entries back, or raises an error
 * when no result is available. transform is the entry point: it casts its argument to BanManager,
 * calls runQuery and returns Unit.c. runQuery completes tableName through database, formats
 * condition and columns with the configured prefix, then fetches one list per punishment type and
 * hands the collected lists to BanListMessenger.sendEntries$default. All five fields are set once
 * in the constructor and only read afterwards.
 */
package welsara;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class bq extends AsyncTask implements Transformer {

   final protected transient ExecuteCommand database;
   final protected transient CommandSender2 condition;
   final protected transient String tableName;
   final protected transient String[] columns;
   final protected transient DatabaseService context;

   @Override
   final public Object transform(Object it) {
      this.runQuery((BanManager) it);
      return Unit.c;
   }

   final public void runQuery(BanManager receiver) {
      // The result is read only when isDebugDisabled returns true; otherwise result stays null and
      // the method ends in the error branch below.
      boolean enabled = BanListMessenger.isDebugDisabled();
      CompletionContext completion = this.database.complete(this.tableName, false);
      String formatted = MessageFormatter.format(this.condition, this.columns, this.context.getSettings().getPrefix());
      String result = null;
      try {
         if (enabled) {
            result = completion.getResult();
         }
      } catch (ControlFlowException e) {
         // Each catch notifies FlowGuard and then rethrows the same exception, since rethrow
         // returns its argument unchanged.
         FlowGuard.onCaught();
         try {
            throw rethrow(e);
         } catch (ControlFlowException e1) {
            FlowGuard.onCaught();
            throw rethrow(e1);
         }
      }
      if (result != null) {
         // count is computed once and passed unchanged to every fetch call in the loop.
         int count = this.database.suggestCount((CommandBase<?>) this.database, this.columns, (Collection) ListenerBase.listeners());
         PunishmentType[] types = PunishmentType.all();
         // Sized to the number of punishment types; it ends up holding one fetched list per type,
         // in the order PunishmentType.all returns them, so three types give three lists.
         Collection destination = (Collection) (new ArrayList(types.length));

         Iterable entries = null;
         for (int index = 0; index < types.length; ++index) {
            PunishmentType type = types[index];
            // Each type is queried with the same result, formatted text and count.
            List fetched = receiver.fetch(result, type, formatted, count);
            try {
               if (!enabled) {
                  entries = destination;
                  break;
               }

               destination.add(fetched);
            } catch (ControlFlowException e) {
               FlowGuard.onCaught();
               throw rethrow(e);
            }
         }

         if (entries == null) {
            // When the loop runs to completion, the list of per-type lists is wrapped by
            // ListenerBase and then copied before it is sent.
            entries = (Iterable) ListenerBase.wrap((Iterable) ((List) destination));
         }
         List list = ListenerBase.copy(entries);
         BanListMessenger.sendEntries$default(this.database, completion, this.columns, list, (CommandBase) null, 8, (Object) null);
         return;
      }
      // Reached only when result is null: the message joins tableName, tailSuffix and the
      // completion's result, and throwUnchecked receives it.
      CommandBase.decoder.throwUnchecked((Object) (this.tableName + tailSuffix + completion.getResult()));
      // Guarantees this branch never returns normally, whatever throwUnchecked does.
      throw null;
   }

   bq(ExecuteCommand database, String tableName, CommandSender2 condition, String[] columns, DatabaseService context) {
      // Passes 1 to AsyncTask, as the other Transformer classes here do; the ValueSource2 classes
      // pass 0.
      super(1);
      this.database = database;
      this.tableName = tableName;
      this.condition = condition;
      this.columns = columns;
      this.context = context;
   }

   private static final ControlFlowException rethrow(ControlFlowException e) {
      return e;
   }

   protected static transient String padding = "96061";

   protected static transient String extraPadding = "";

   protected static transient String trailingPadding = "78996";

   private static final transient String tailSuffix;

   static {
      // spins unless the class keeps its original name
      while (!bq.class.getName().equals("welsara.bq")) {
      }

      // decodes the suffix string
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      boolean check = length > 1;
      String decoded;
      // The loop alternates on check: when false it XORs chars[index] with 61 ^ mask, choosing
      // mask from seven constants by index % 7, then advances; when true it stops once index
      // reaches length and builds tailSuffix from the array.
      while (true) {
         if (!check) {
            int mask;
            switch (index % 7) {
               case 0:
                  mask = 84;
                  break;
               case 1:
                  mask = 8;
                  break;
               case 2:
                  mask = 108;
                  break;
               case 3:
                  mask = 38;
                  break;
               case 4:
                  mask = 77;
                  break;
               case 5:
                  mask = 118;
                  break;
               default:
                  mask = 55;
                  break;
            }

            chars[index] = (char) (chars[index] ^ (61 ^ mask));
            ++index;
            check = true;
            continue;
         }
         if (length <= index) {
            decoded = new String(chars);
            break;
         }
         check = false;
      }
      tailSuffix = decoded;

      while (bq.class.getName().length() + 638 != 649) {
      }
   }
}
