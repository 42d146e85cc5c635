/*
 * Clears a player's punishment history older than a given age. evaluate resolves the target from
 * the key and, with exactly two arguments, splits the second argument into a number and a unit. It
 * converts that to milliseconds and subtracts the result from the manager's current time to get a
 * cutoff, then passes the context id and that cutoff to clearHistory. Fewer than two arguments
 * leave the cutoff at -1, and more than two end in the usage text. Every path finishes in
 * abortWith: the usage text for bad input, or the history-cleared message after clearing.
 */
package welsara;

final class ParsedRatioAction extends FunctionBase implements Transformer {
   protected final transient CommandTarget target;
   protected final transient String key;
   protected final transient String[] arguments;

   @Override
   public final Object transform(Object value) {
      this.evaluate((BanManager) value);
      return Unit.INSTANCE;
   }

   public final void evaluate(BanManager manager) {
      boolean debugDisabled = BanListMessenger.isDebugDisabled();
      CompletionContext context = CommandBase.lookup$default(this.target, this.key, false, 2, null);
      // Stays -1 unless a duration is parsed, and then reaches clearHistory as -1L.
      double amount = -1.0;
      long currentTime = manager.getCurrentTime();
      boolean active = debugDisabled;

      parsed: {
         String[] args;
         checked: {
            CastException failure;
            try {
               args = this.arguments;
               // With the debug flag false, the length check is skipped and control jumps straight
               // to reading args[1].
               if (!active) {
                  break checked;
               }

               // Only a single duration argument is parsed; other counts are handled below.
               if (args.length != 2) {
                  break parsed;
               }
            } catch (CastException caught) {
               Diagnostics.onRethrow();
               try {
                  throw passThrough(caught);
               } catch (CastException rethrown) {
                  failure = rethrown;
                  Diagnostics.onRethrow();
                  throw passThrough(failure);
               }
            }

            try {
               args = this.arguments;
               break checked;
            } catch (CastException caught) {
               failure = caught;
            }

            Diagnostics.onRethrow();
            throw passThrough(failure);
         }

         // Reached only after the two-argument check has passed when the flag is set, so index 1
         // exists on that path.
         String amountText = args[1];
         RegexWrapper numberFilter = CommandBase.support.numberFilter();

         invalid: {
            Double parsedNumber;
            CastException failure;
            try {
               if (!active) {
                  break invalid;
               }

               // The number is what is left of the argument after removing the number filter's
               // matches, and the unit is what is left after removing the unit filter's matches;
               // each filter's pattern decides the split.
               parsedNumber = ContextHolder.toDoubleOrNull(numberFilter.getPattern().matcher(amountText).replaceAll(""));
               // Text that does not parse as a double ends in the usage abort.
               if (parsedNumber == null) {
                  break invalid;
               }
            } catch (CastException caught) {
               Diagnostics.onRethrow();
               try {
                  throw passThrough(caught);
               } catch (CastException rethrown) {
                  failure = rethrown;
                  Diagnostics.onRethrow();
                  throw passThrough(failure);
               }
            }

            double doubleValue;
            try {
               doubleValue = parsedNumber;
            } catch (CastException caught) {
               failure = caught;
               Diagnostics.onRethrow();
               throw passThrough(failure);
            }

            double number = doubleValue;
            RegexWrapper unitFilter = CommandBase.support.unitFilter();
            String unitText = unitFilter.getPattern().matcher(amountText).replaceAll("");

            unknownUnit: {
               DurationUnit unit;
               try {
                  if (!active) {
                     break unknownUnit;
                  }

                  unit = DurationUnit.Companion.parse(unitText);
                  // An unrecognised unit text yields null and also ends in the usage abort.
                  if (unit == null) {
                     break unknownUnit;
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

               // The cutoff is the current time minus the duration: with a current time of
               // 1,000,000 ms and a duration of 60,000 ms, amount becomes 940,000.
               amount = currentTime - unit.toMillis(Double.valueOf(number));
               break parsed;
            }

            CommandBase.support.abortWith(Level2.USAGE);
            throw null;
         }

         CommandBase.support.abortWith(Level2.USAGE);
         throw null;
      }

      CommandSupport support = CommandBase.support;
      int tooMany;
      try {
         tooMany = this.arguments.length;
         if (active) {
            // Becomes 1 when more than two arguments were given, else 0; a value of 1 makes the
            // command abort with the usage text instead of clearing.
            tooMany = tooMany > 2 ? 1 : 0;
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

      CharSequence usage = (CharSequence) Level2.USAGE;

      done: {
         clear: {
            try {
               if (!active) {
                  break done;
               }

               if (tooMany == 0) {
                  break clear;
               }
            } catch (CastException caught) {
               Diagnostics.onRethrow();
               throw passThrough(caught);
            }

            support.abortWith(usage);
            throw null;
         }

         // amount is truncated to a long cutoff; for a single argument it is -1.
         manager.clearHistory(context.getId(), (long) amount);
         support = CommandBase.support;
      }

      // Success is also reported through abortWith, so evaluate does not return normally on this
      // path.
      CharSequence message = Placeholders.applyContext((CharSequence) Level2.HISTORY_CLEARED, context);
      support.abortWith(message);
      throw null;
   }

   ParsedRatioAction(CommandTarget target, String key, String... arguments) {
      super(1);
      this.target = target;
      this.key = key;
      this.arguments = arguments;
   }

   /**
    * Returns its argument unchanged so callers can write throw passThrough(e).
    */
   private static final CastException passThrough(CastException exception) {
      return exception;
   }
}
