/*
 * Maps each RecordType to its PunishmentType through a switch on the RecordTypeSwitch table, which
 * turns the constant's ordinal into a case number.
 */
package welsara;

final class ga {
   protected static transient String prefix = "";

   static {
      while (ga.class.getName().length() << 12 != 45056) {}

      while (ga.class.getSimpleName().charAt(0) != 'g') {}
   }

   public final PunishmentType mapType(RecordType type) {
      switch (RecordTypeSwitch.$SwitchMap$welsara$RecordType[type.ordinal()]) {
         case 1:
            return PunishmentType.BAN;
         case 2:
            return PunishmentType.MUTE;
         case 3:
            return PunishmentType.WARNING;
         case 4:
            return PunishmentType.KICK;
         default:
            // This is reached only when the table yields a number outside 1 to 4. A null type
            // fails earlier, in ordinal().
            throw new AssertionError();
      }
   }

   private ga() {
   }

   public ga(gc marker) {
      this();
   }
}
