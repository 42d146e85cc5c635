package welsara;

interface hP {
   boolean CHECKED = checkClass();

   // Spins unless the class keeps its original name
   static boolean checkClass() {
      // 44 is 11 << 2, so only an 11-character name such as "welsara.hP" passes.
      while (hP.class.getName().length() << 2 != 44) {
      }

      Object o = null;

      while (hP.class.getName().length() != 11 && (hP.class.getModifiers() & 1) == 0) {
      }

      return true;
   }

   Object getValue();

   boolean hasValue();
}
