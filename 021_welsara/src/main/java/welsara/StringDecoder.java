/*
 * Unpacks two packed character blobs into 17 keyed strings when the class loads, then decode turns
 * an index and key pair into a slot, unmasks that slot on first use and caches the interned
 * result. appendStripped uses decoded strings to strip up to two prefixes from a type name and map
 * the rest to a replacement, returned in an extra trailing argument slot. appendSequence formats a
 * message and sends it to a sender. Both methods read the shared static keys array, whose null
 * setting selects their full processing path. throwUnchecked and rejectSequence raise a
 * ValueException without any throws clause.
 */
package welsara;

final class StringDecoder {
   
   /**
    * Only whether this is null is read here: null selects the stripping, mapping and formatting
    * branches in the instance methods, while any non-null array, even an empty one, makes them
    * pass input through mostly as given.
    */
   private static transient int[] keys;
   protected static transient String empty = "";
   /**
    * Holds the unpacked but still keyed strings, indexed by the slot decode computes; it is filled
    * once in the static initializer and not changed afterwards.
    */
   private static final transient String[] encoded;
   /**
    * Parallel to encoded: a slot stays null until decode first asks for it and then keeps the
    * plain string, so later calls for that slot return the cached value even if they pass a
    * different key.
    */
   private static final transient String[] cache;
   
   static {
      while(StringDecoder.class.getName().charAt(4) != 'b');
      String[] decoded = new String[17];
      int count = 0;
      // Starts in the null setting, so until setKeys receives an array every instance method takes
      // its keys == null branch.
      setKeys((int[]) null);
      // two packed blobs, each a run of length-prefixed segments
      String packed = "";
      int packedLength = "".length();
      // The first segment of each blob has no length prefix and takes its length from this value;
      // each later segment's length is the char just after the previous segment.
      char segmentLength = 4;
      int position = -1;
      int xorKey = 106;
      boolean lastBlob = false;
      while(true) {
         // Steps over the length char; on the first pass it moves from -1 to 0, where the first
         // segment begins.
         position++;
         String segment = packed.substring(position, position + segmentLength);
         char[] chars = segment.toCharArray();
         int index = 0;
         // each char is unmasked with the blob's key and a 7-step pattern
         do {
            int mask;
            switch(index % 7) {
            case 0: mask = 48; break;
            case 1: mask = 81; break;
            case 2: mask = 68; break;
            case 3: mask = 53; break;
            case 4: mask = 67; break;
            case 5: mask = 50; break;
            default: mask = 126; break;
            }
            // XOR with the same value undoes itself; as an example, in the first blob at index 8,
            // 8 % 7 is 1, so mask is 81 and the char is XORed with 106 ^ 81, which is 59.
            chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
            index++;
         } while(index < chars.length);
         // Strings land in unpacking order, so decode's slots run through the first blob's
         // segments and then the second's; more than 17 segments in all would overrun this array.
         decoded[count++] = new String(chars);
         position += segmentLength;
         // position now rests on the next length char, or at or past the end once the blob is used
         // up.
         if (position < packedLength) {
            segmentLength = packed.charAt(position);
            continue;
         }
         if (lastBlob) {
            break;
         }
         // move on to the second blob
         lastBlob = true;
         packed = "";
         packedLength = "".length();
         segmentLength = 5;
         position = -1;
         xorKey = 26;
      }
      encoded = decoded;
      cache = new String[17];
      while(StringDecoder.class.getName().charAt(1) != 'i');
   }
   
   public final RegexWrapper defaultValue() {
      return CommandBase.defaultPattern();
   }

   public final RegexWrapper alternateValue() {
      return CommandBase.alternatePattern();
   }

   public final Void throwUnchecked(Object sender) {
      // rethrow hands the exception back typed as unchecked, so no throws clause is needed; the
      // Void return type exists only for the signature, since this method never returns normally.
      throw StringDecoder.<RuntimeException>rethrow(new ValueException(sender));
   }

   public final Void rejectSequence(final CharSequence str) {
      throwUnchecked(str);
      // Never reached because throwUnchecked always throws; it lets the method end without a
      // return value.
      throw null;
   }

   private StringDecoder() {}

   /**
    * The marker is ignored; this constructor just gives outside callers an accessible way to reach
    * the private one.
    */
   public StringDecoder(ConstructorMarker marker) {
      this();
   }

   public final void appendSequence(CommandSender2 sender, final CharSequence str) {
      int[] keys = getKeys();
      int length = str.length();
      if (keys == null) {
         // With keys null the length is turned into a flag: an empty string becomes 1 and returns
         // early, any other string becomes 0 and goes on; with keys set, only an empty string goes
         // on.
         length = length == 0 ? 1 : 0;
      }
      if (length != 0) {
         return;
      }
      
      String fixed = str.toString();
      String unwrap = fixed;
      if (keys == null) {
         // Caps the text at 4096 chars before formatting; with keys set the text is sent
         // unformatted and uncapped.
         if (fixed.length() > 4096) {
            fixed = fixed.substring(0, 4096);
         }
         unwrap = DefaultHolder.instance.format(sender, fixed);
      }
      
      // format may yield null, in which case nothing is sent.
      if (unwrap != null) {
         sender.sendMessage(unwrap);
      }

   }

   /**
    * Builds a copy of args one slot longer and fills the last slot from the type name in args1,
    * after removing up to two prefixes and matching the rest against a fixed table of decoded
    * names.
    */
   public final String[] appendStripped(String args1, String[] args) {
      String old = args1;
      int[] keys = getKeys();
      int length = args.length;
      String[] commandArgs = new String[length + 1];
      ArrayUtil.copyInto(args, commandArgs, 0, 0, 0, 14, null);
      
      // decode(365008, -285072, 4) shifts to index 22813, which XOR 22813 gives slot 0, and key
      // -17817.
      boolean hasFirstPrefix = ContextHolder.startsWith(old, decode(365008, -285072, 4), false, 2, null);
      boolean hasSecondPrefix;
      if (keys != null) {
         hasSecondPrefix = hasFirstPrefix;
      } else {
         if (hasFirstPrefix) {
            // Removes a fixed four chars rather than the decoded prefix's own length.
            old = old.substring(4);
         }
         hasSecondPrefix = ContextHolder.startsWith(old, decode(45624, -54400, 1), false, 2, null);
      }

      if (hasSecondPrefix) {
         int prefixLength = decode(91248, -108800, 2).length();
         if (keys == null) {
            old = old.substring(prefixLength);
         }
      }

      String type = old;
      int hashCode = type.hashCode();
      // With keys set, no stripping or mapping is done; the write into commandArgs is dropped
      // because the original args array is returned.
      if (keys != null) {
         if (hashCode == 0) {
            commandArgs[length] = "";
         }
         return args;
      }

      String replacement = null;
      // Dispatches on the hash code first and confirms with equals in each case, so two names that
      // share a hash cannot pick the wrong replacement.
      switch (hashCode) {
         case 111426262:
            // Here the shift is 0 and 22800 ^ 22813 is 13, so the name comes from slot 13.
            if (type.equals(decode(22800, -6079, 0))) {
               replacement = decode(729952, -733440, 5);
            }
            break;
         case 100403592:
            if (type.equals(decode(5837312, 6468096, 8))) {
               replacement = decode(2918912, -2954752, 7);
            }
            break;
         case 3641990:
            if (type.equals(decode(2920192, 2503424, 7))) {
               replacement = decode(45594, -40588, 1);
            }
            break;
         case 3363353:
            if (type.equals(decode(91212, 99604, 2))) {
               replacement = decode(182472, -12952, 3);
            }
            break;
         case -840127329:
            if (type.equals(decode(729792, -113600, 5))) {
               replacement = decode(5839360, 6905088, 8);
            }
            break;
         case -840405966:
            if (type.equals(decode(91220, 33956, 2))) {
               replacement = decode(5838592, 8092416, 8);
            }
            break;
         case -1182108736:
            if (type.equals(decode(182408, 146552, 3))) {
               replacement = decode(1459712, -574016, 6);
            }
            break;
      }

      if (replacement != null) {
         // A matched name puts its replacement in the extra final slot.
         commandArgs[length] = replacement;
      } else if (hasSecondPrefix) {
         // unknown type after the second prefix: arguments stay as given
         return args;
      } else {
         // Without a match or a second prefix, the final slot gets an empty string rather than
         // staying null.
         commandArgs[length] = "";
      }

      if (hasFirstPrefix) {
         // Applied only when the first prefix was present, after the final slot has been filled by
         // one of the branches above.
         commandArgs[length] = TextUtil.concat(commandArgs[length], "");
      }
      // Returns the extended array, length args.length + 1, whose earlier slots are filled by
      // ArrayUtil.copyInto.
      return commandArgs;
   }
   
   public static final void setKeys(int... values) {
      // Stores the given array reference, or null, shared by every instance and read again on each
      // call.
      keys = values;
   }
   
   public static final int[] getKeys() {
      return keys;
   }
   
   /**
    * Turns an index and key pair, each right-shifted by the same amount, into a slot and a 16-bit
    * key, decodes that slot on its first request and returns the cached string after that.
    */
   private static String decode(int packedIndex, int packedKey, int shift) {
      int index = packedIndex >> shift;
      int key = packedKey >> shift;
      // Only slots 0 to 16 exist; any index whose XOR with 22813 lands above 16 makes the array
      // access below throw.
      int slot = (index ^ 22813) & 65535;
      if (cache[slot] == null) {
         char[] chars = encoded[slot].toCharArray();
         int seed;
         // The seed is chosen by the low byte of the first stored char, with 255 falling through
         // to the default.
         switch (chars[0] & 255) {
            case 0: seed = 99; break;
            case 1: seed = 215; break;
            case 2: seed = 227; break;
            case 3: seed = 168; break;
            case 4: seed = 132; break;
            case 5: seed = 231; break;
            case 6: seed = 221; break;
            case 7: seed = 234; break;
            case 8: seed = 55; break;
            case 9: seed = 225; break;
            case 10: seed = 146; break;
            case 11: seed = 11; break;
            case 12: seed = 140; break;
            case 13: seed = 199; break;
            case 14: seed = 119; break;
            case 15: seed = 202; break;
            case 16: seed = 214; break;
            case 17: seed = 127; break;
            case 18: seed = 109; break;
            case 19: seed = 216; break;
            case 20: seed = 13; break;
            case 21: seed = 106; break;
            case 22: seed = 108; break;
            case 23: seed = 38; break;
            case 24: seed = 197; break;
            case 25: seed = 31; break;
            case 26: seed = 88; break;
            case 27: seed = 0; break;
            case 28: seed = 193; break;
            case 29: seed = 12; break;
            case 30: seed = 217; break;
            case 31: seed = 39; break;
            case 32: seed = 189; break;
            case 33: seed = 23; break;
            case 34: seed = 26; break;
            case 35: seed = 18; break;
            case 36: seed = 165; break;
            case 37: seed = 24; break;
            case 38: seed = 182; break;
            case 39: seed = 114; break;
            case 40: seed = 205; break;
            case 41: seed = 59; break;
            case 42: seed = 135; break;
            case 43: seed = 254; break;
            case 44: seed = 115; break;
            case 45: seed = 90; break;
            case 46: seed = 137; break;
            case 47: seed = 60; break;
            case 48: seed = 44; break;
            case 49: seed = 14; break;
            case 50: seed = 178; break;
            case 51: seed = 78; break;
            case 52: seed = 66; break;
            case 53: seed = 34; break;
            case 54: seed = 161; break;
            case 55: seed = 28; break;
            case 56: seed = 196; break;
            case 57: seed = 56; break;
            case 58: seed = 175; break;
            case 59: seed = 252; break;
            case 60: seed = 160; break;
            case 61: seed = 213; break;
            case 62: seed = 229; break;
            case 63: seed = 157; break;
            case 64: seed = 155; break;
            case 65: seed = 125; break;
            case 66: seed = 81; break;
            case 67: seed = 239; break;
            case 68: seed = 128; break;
            case 69: seed = 152; break;
            case 70: seed = 230; break;
            case 71: seed = 51; break;
            case 72: seed = 245; break;
            case 73: seed = 162; break;
            case 74: seed = 170; break;
            case 75: seed = 126; break;
            case 76: seed = 33; break;
            case 77: seed = 87; break;
            case 78: seed = 209; break;
            case 79: seed = 45; break;
            case 80: seed = 164; break;
            case 81: seed = 150; break;
            case 82: seed = 159; break;
            case 83: seed = 64; break;
            case 84: seed = 130; break;
            case 85: seed = 79; break;
            case 86: seed = 211; break;
            case 87: seed = 37; break;
            case 88: seed = 3; break;
            case 89: seed = 237; break;
            case 90: seed = 2; break;
            case 91: seed = 118; break;
            case 92: seed = 141; break;
            case 93: seed = 121; break;
            case 94: seed = 5; break;
            case 95: seed = 201; break;
            case 96: seed = 21; break;
            case 97: seed = 206; break;
            case 98: seed = 133; break;
            case 99: seed = 145; break;
            case 100: seed = 117; break;
            case 101: seed = 203; break;
            case 102: seed = 92; break;
            case 103: seed = 62; break;
            case 104: seed = 236; break;
            case 105: seed = 77; break;
            case 106: seed = 85; break;
            case 107: seed = 67; break;
            case 108: seed = 138; break;
            case 109: seed = 30; break;
            case 110: seed = 100; break;
            case 111: seed = 86; break;
            case 112: seed = 192; break;
            case 113: seed = 219; break;
            case 114: seed = 238; break;
            case 115: seed = 144; break;
            case 116: seed = 4; break;
            case 117: seed = 116; break;
            case 118: seed = 190; break;
            case 119: seed = 17; break;
            case 120: seed = 246; break;
            case 121: seed = 58; break;
            case 122: seed = 167; break;
            case 123: seed = 42; break;
            case 124: seed = 83; break;
            case 125: seed = 96; break;
            case 126: seed = 249; break;
            case 127: seed = 139; break;
            case 128: seed = 74; break;
            case 129: seed = 176; break;
            case 130: seed = 149; break;
            case 131: seed = 93; break;
            case 132: seed = 200; break;
            case 133: seed = 181; break;
            case 134: seed = 255; break;
            case 135: seed = 75; break;
            case 136: seed = 50; break;
            case 137: seed = 68; break;
            case 138: seed = 223; break;
            case 139: seed = 43; break;
            case 140: seed = 113; break;
            case 141: seed = 101; break;
            case 142: seed = 208; break;
            case 143: seed = 32; break;
            case 144: seed = 210; break;
            case 145: seed = 198; break;
            case 146: seed = 180; break;
            case 147: seed = 98; break;
            case 148: seed = 248; break;
            case 149: seed = 247; break;
            case 150: seed = 82; break;
            case 151: seed = 153; break;
            case 152: seed = 204; break;
            case 153: seed = 22; break;
            case 154: seed = 123; break;
            case 155: seed = 220; break;
            case 156: seed = 1; break;
            case 157: seed = 102; break;
            case 158: seed = 241; break;
            case 159: seed = 218; break;
            case 160: seed = 70; break;
            case 161: seed = 183; break;
            case 162: seed = 186; break;
            case 163: seed = 71; break;
            case 164: seed = 48; break;
            case 165: seed = 53; break;
            case 166: seed = 191; break;
            case 167: seed = 46; break;
            case 168: seed = 65; break;
            case 169: seed = 76; break;
            case 170: seed = 7; break;
            case 171: seed = 41; break;
            case 172: seed = 110; break;
            case 173: seed = 73; break;
            case 174: seed = 36; break;
            case 175: seed = 8; break;
            case 176: seed = 80; break;
            case 177: seed = 240; break;
            case 178: seed = 207; break;
            case 179: seed = 54; break;
            case 180: seed = 19; break;
            case 181: seed = 228; break;
            case 182: seed = 251; break;
            case 183: seed = 244; break;
            case 184: seed = 105; break;
            case 185: seed = 103; break;
            case 186: seed = 27; break;
            case 187: seed = 224; break;
            case 188: seed = 94; break;
            case 189: seed = 63; break;
            case 190: seed = 233; break;
            case 191: seed = 173; break;
            case 192: seed = 52; break;
            case 193: seed = 10; break;
            case 194: seed = 20; break;
            case 195: seed = 179; break;
            case 196: seed = 25; break;
            case 197: seed = 16; break;
            case 198: seed = 57; break;
            case 199: seed = 187; break;
            case 200: seed = 134; break;
            case 201: seed = 49; break;
            case 202: seed = 97; break;
            case 203: seed = 129; break;
            case 204: seed = 142; break;
            case 205: seed = 107; break;
            case 206: seed = 226; break;
            case 207: seed = 104; break;
            case 208: seed = 185; break;
            case 209: seed = 120; break;
            case 210: seed = 111; break;
            case 211: seed = 174; break;
            case 212: seed = 69; break;
            case 213: seed = 232; break;
            case 214: seed = 95; break;
            case 215: seed = 184; break;
            case 216: seed = 40; break;
            case 217: seed = 222; break;
            case 218: seed = 29; break;
            case 219: seed = 112; break;
            case 220: seed = 6; break;
            case 221: seed = 47; break;
            case 222: seed = 136; break;
            case 223: seed = 253; break;
            case 224: seed = 89; break;
            case 225: seed = 172; break;
            case 226: seed = 188; break;
            case 227: seed = 166; break;
            case 228: seed = 171; break;
            case 229: seed = 177; break;
            case 230: seed = 212; break;
            case 231: seed = 151; break;
            case 232: seed = 147; break;
            case 233: seed = 154; break;
            case 234: seed = 131; break;
            case 235: seed = 242; break;
            case 236: seed = 72; break;
            case 237: seed = 250; break;
            case 238: seed = 158; break;
            case 239: seed = 61; break;
            case 240: seed = 235; break;
            case 241: seed = 124; break;
            case 242: seed = 9; break;
            case 243: seed = 143; break;
            case 244: seed = 15; break;
            case 245: seed = 169; break;
            case 246: seed = 91; break;
            case 247: seed = 148; break;
            case 248: seed = 163; break;
            case 249: seed = 243; break;
            case 250: seed = 35; break;
            case 251: seed = 194; break;
            case 252: seed = 156; break;
            case 253: seed = 84; break;
            case 254: seed = 195; break;
            default: seed = 122; break;
         }
         // The low key byte feeds even positions and the next byte feeds odd ones; for key -17817,
         // key & 65535 is 47719, giving bytes 103 and 186, and with a seed of 132 the even key is
         // 103 - 132 = -29, wrapped to 227.
         int evenKey = (key & 255) - seed;
         if (evenKey < 0) evenKey += 256;
         int oddKey = ((key & 65535) >>> 8) - seed;
         if (oddKey < 0) oddKey += 256;
         for (int i = 0; i < chars.length; i++) {
            if (i % 2 == 0) {
               chars[i] = (char)(chars[i] ^ evenKey);
               // Rotates the 8-bit key right by three and mixes in the char just recovered, so
               // each position's key depends on every earlier char at the same parity.
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 255;
            } else {
               chars[i] = (char)(chars[i] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 255;
            }
         }
         // Interning makes repeated results share one String instance, and storing it here means
         // the loop runs at most once per slot.
         cache[slot] = new String(chars).intern();
      }
      return cache[slot];
   }

   // throws any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased at run time, so any Throwable, checked or not, leaves here
      // unchanged; the RuntimeException return type lets callers write throw rethrow(...) so the
      // compiler sees the path end.
      throw (T) thrown;
   }
   
}
