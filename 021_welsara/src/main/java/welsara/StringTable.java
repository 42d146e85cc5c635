package welsara;

final class StringTable {
   protected static transient String tableEntry9;
   protected static transient String tableEntry2;
   protected static transient String tableEntry7;
   protected static transient String tableEntry5;
   protected static transient String tableEntry10;
   protected static transient String tableEntry6;
   protected static transient String tableEntry0;
   protected static transient String tableEntry8;
   protected static transient String tableEntry1;
   protected static transient String tableEntry3;
   protected static transient String tableEntry4;
   protected static transient String emptyString = "";

   static {
      String[] entries = new String[11];
      int count = readBlob("", 15, 3, entries, 0);
      readBlob("", 8, 64, entries, count);

      tableEntry9 = entries[9];
      tableEntry2 = entries[2];
      tableEntry7 = entries[7];
      tableEntry5 = entries[5];
      tableEntry10 = entries[10];
      tableEntry6 = entries[6];
      tableEntry0 = entries[0];
      tableEntry8 = entries[8];
      tableEntry1 = entries[1];
      tableEntry3 = entries[3];
      tableEntry4 = entries[4];
   }

   public StringTable() {
   }

   // Splits a blob into segments, each prefixed by its length char, and decodes each one
   private static int readBlob(String blob, int firstLength, int seed, String[] out, int count) {
      int length = blob.length();
      int segmentLength = firstLength;
      int position = -1;
      while (true) {
         position++;
         out[count++] = decode(blob.substring(position, position + segmentLength), seed);
         position += segmentLength;
         if (position >= length) {
            return count;
         }
         segmentLength = blob.charAt(position);
      }
   }

   private static String decode(String segment, int seed) {
      char[] chars = segment.toCharArray();
      int index = 0;
      do {
         int key;
         switch (index % 7) {
            case 0:
               key = 30;
               break;
            case 1:
               key = 76;
               break;
            case 2:
               key = 65;
               break;
            case 3:
               key = 78;
               break;
            case 4:
               key = 60;
               break;
            case 5:
               key = 109;
               break;
            default:
               key = 97;
               break;
         }
         chars[index] = (char) (chars[index] ^ (seed ^ key));
         index++;
      } while (index < chars.length);
      return new String(chars);
   }
}
