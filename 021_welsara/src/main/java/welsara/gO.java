package welsara;

import java.io.Serializable;

public final class gO implements Serializable {
   private static final transient long serialVersionUID = 4112582948775420359L;
   protected static final transient gO primary;
   protected static final transient gO secondary;
   protected static final transient gO tertiary;
   protected static final transient gO quaternary;
   protected static final transient gO quinary;
   private final transient String value;

   static {
      while (gO.class.getSimpleName().charAt(0) != 'g' && (gO.class.getModifiers() & 0x1000) != 0) {}

      // unpacks the two packed constant tables, chunk by chunk
      String[] values = new String[5];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      char chunkLength = '\u000f';
      int offset = -1;
      int key = 122;
      boolean secondPart = false;
      while (true) {
         offset++;
         char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch (index % 7) {
               case 0:
                  mask = 84;
                  break;
               case 1:
                  mask = 104;
                  break;
               case 2:
                  mask = 74;
                  break;
               case 3:
                  mask = 60;
                  break;
               case 4:
                  mask = 91;
                  break;
               case 5:
                  mask = 68;
                  break;
               default:
                  mask = 67;
                  break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);
         values[count++] = new String(chars);

         offset += chunkLength;
         if (offset < packedLength) {
            chunkLength = packed.charAt(offset);
            continue;
         }
         if (secondPart) {
            break;
         }
         packed = "";
         packedLength = "".length();
         chunkLength = '\t';
         offset = -1;
         key = 118;
         secondPart = true;
      }

      primary = new gO(values[2]);
      secondary = new gO(values[1]);
      tertiary = new gO(values[0]);
      quaternary = new gO(values[3]);
      quinary = new gO(values[4]);

      while (gO.class.getName().length() << 12 != 45056) {}
   }

   private gO(String value) {
      this.value = value;
   }

   @Override
   public final String toString() {
      return this.value;
   }
}
