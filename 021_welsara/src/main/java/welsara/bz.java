/*
 * Turns a command's completion into an error: applying transform to a BanManager runs
 * runCompletion for source and name with false and mask 2, fills Level2.message with that
 * completion as context, and passes the text to CommandBase.decoder.throwUnchecked. The BanManager
 * argument itself is not used.
 */
package welsara;

final class bz extends AsyncTask implements Transformer {

   final protected transient String name;
   final protected transient SimpleCommand source;

   @Override
   final public Object transform(Object it) {
      this.runQuery((BanManager) it);
      return Unit.c;
   }

   final public void runQuery(BanManager receiver) {
      CompletionContext completion = CommandBase.runCompletion(this.source, this.name, false, 2, (Object) null);
      StringDecoder decoder = CommandBase.decoder;
      CharSequence text = TextUtils.withContext((CharSequence) Level2.message, completion);
      decoder.throwUnchecked((Object) text);
      // Guarantees runQuery never returns normally, whatever throwUnchecked does.
      throw null;
   }

   bz(SimpleCommand source, String name) {
      super(1);
      this.source = source;
      this.name = name;
   }

   protected static transient String padding = "25679";

   static {
      // spins unless the class keeps its original name
      while (bz.class.getSimpleName().length() + 650 != 652) {
      }

      while (!bz.class.getName().equals("welsara.bz")) {
      }

   }
}
