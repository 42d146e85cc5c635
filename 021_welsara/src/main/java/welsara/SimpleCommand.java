/*
 * A command registered under a label that the static initializer builds. When run, it validates
 * the arguments through CommandBase, parses a name from the first argument and hands a
 * FailingQueryTask for that name to the plugin's DriverManagerHelper module.
 */
package welsara;

final class SimpleCommand extends CommandBase {
   private static final transient String label;
   protected static transient String placeholder = "";

   @Override
   public final void execute(CommandSender2 sender, String... args) {
      // Validation runs before any module is fetched, so a rejected call never touches the
      // plugin's modules.
      CommandBase.checkArgs(this, args, (String)null, 2, (Object)null);
      DriverManagerHelper bus = (DriverManagerHelper)this.plugin().getModule(DriverManagerHelper.class);
      String name = parseName((String)Settings2.firstOrNull(args));
      // The task holds this command and the parsed name; DriverManagerHelper decides when and
      // where the task runs.
      DriverManagerHelper.runTask(bus, false, (Transformer)(new FailingQueryTask(this, name)), 1, (Object)null);
   }

   public SimpleCommand(LitePlugin plugin) {
      // The label is already set when this runs, because class initialization completes before any
      // constructor executes.
      super(label, plugin);
   }

   static {
      while(SimpleCommand.class.getName().charAt(5) != 97) {
      }

      // decodes the label in place
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      boolean decodeNext = length <= 1;

      while (true) {
         if (decodeNext) {
            int key;
            switch (index % 7) {
            case 0:
               key = 123;
               break;
            case 1:
               key = 2;
               break;
            case 2:
               key = 80;
               break;
            case 3:
               key = 80;
               break;
            case 4:
               key = 3;
               break;
            case 5:
               key = 8;
               break;
            default:
               key = 62;
            }

            // Each char is XORed with 56 combined with a key chosen by index mod 7. For example,
            // index 7 gives 7 % 7 = 0, so case 0 supplies key 123.
            chars[index] = (char)(chars[index] ^ (56 ^ key));
            ++index;
            decodeNext = false;
            continue;
         }

         if (length <= index) {
            label = new String(chars);
            Object unused = null;

            while (SimpleCommand.class.getName().charAt(4) != 'b') {
            }

            break;
         }

         decodeNext = true;
      }
   }
}
