/*
 * A command that validates its arguments, parses a name from the first one and formats a message
 * from the sender, the arguments and the template in the database settings. It then hands a
 * PlayerNameLookupTask carrying the name and the message to the DriverManagerHelper module. Its
 * label is built in the static initializer.
 */
package welsara;

final class eZ extends CommandBase {
   private static final transient String label;
   protected static transient String placeholder = "";

   @Override
   public final void execute(CommandSender2 sender, String... args) {
      CommandBase.checkArgs(this, args, (String)null, 2, (Object)null);
      // Both modules are looked up from the plugin on every call rather than stored in fields.
      DatabaseService database = (DatabaseService)this.plugin().getModule(DatabaseService.class);
      DriverManagerHelper bus = (DriverManagerHelper)this.plugin().getModule(DriverManagerHelper.class);
      String name = parseName((String)Settings2.firstOrNull(args));
      // The template comes from the current database settings at call time, so a change to the
      // settings affects the next run of the command.
      String message = MessageFormatter.format(sender, args, database.settings().messageTemplate());
      DriverManagerHelper.runTask(bus, false, (Transformer)(new PlayerNameLookupTask(this, name, message)), 1, (Object)null);
   }

   public eZ(LitePlugin plugin) {
      super(label, plugin);
   }

   static {
      while(eZ.class.getName().length() << 15 != 360448) {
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
               key = 114;
               break;
            case 1:
               key = 102;
               break;
            case 2:
               key = 62;
               break;
            case 3:
               key = 4;
               break;
            case 4:
               key = 92;
               break;
            case 5:
               key = 86;
               break;
            default:
               key = 36;
            }

            // Each char is XORed with 47 combined with a key chosen by index mod 7. For example,
            // index 8 gives 8 % 7 = 1, so case 1 supplies key 102.
            chars[index] = (char)(chars[index] ^ (47 ^ key));
            ++index;
            decodeNext = false;
            continue;
         }

         if (length <= index) {
            label = new String(chars);
            Object unused = null;

            while (eZ.class.getSimpleName().length() != 2) {
            }

            break;
         }

         decodeNext = true;
      }
   }
}
