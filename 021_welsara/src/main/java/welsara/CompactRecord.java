/*
 * Holds a fixed set of int, long, string and byte-array values and gives them value semantics. The
 * equals method compares every field, hashCode uses only key, and toString renders every field.
 * The labels in toString are not literals: a static initializer unmasks two packed sources into
 * encodedStrings, and decodeString lazily turns each entry into a finished label, caching it in
 * decodedStrings. The static initializer must finish before decodeString can work, and the JVM
 * guarantees that order because both live in the same class.
 */
package welsara;

import java.util.Arrays;
import java.util.Objects;

/**
 * Final class, so the protected modifier on its members gives the same access as package access;
 * all instance fields are transient and are reached directly by package code rather than through
 * accessors.
 */
final class CompactRecord
{
  /**
   * Sixteen int fields and three long fields take part equally in equals and toString; no method
   * here gives any of them a meaning or checks its range.
   */
  protected transient int firstInt;
  protected transient int secondInt;
  protected transient int thirdInt;
  protected transient int fourthInt;
  protected transient int fifthInt;
  protected transient int sixthInt;
  protected transient int seventhInt;
  protected transient int eighthInt;
  protected transient long firstLong;
  protected transient long secondLong;
  protected transient long thirdLong;
  protected transient int ninthInt;
  protected transient int tenthInt;
  protected transient int eleventhInt;
  protected transient int twelfthInt;
  protected transient int thirteenthInt;
  protected transient int fourteenthInt;
  protected transient int fifteenthInt;
  protected transient int sixteenthInt;
  /**
   * Sole input to hashCode, so two records with equal key share a bucket even when their other
   * fields differ; a null key hashes to 0.
   */
  protected transient String key;
  protected transient String text;
  /**
   * May stay null; equals and toString handle null and nested arrays through the Arrays deep
   * helpers.
   */
  protected transient byte[][] data = null;
  /**
   * Filled once by the static initializer with partly unmasked strings; decodeString applies the
   * second stage and never modifies this array.
   */
  private static final transient String[] encodedStrings;
  /**
   * Lazy cache parallel to encodedStrings; a null slot means that entry has not been decoded yet.
   */
  private static final transient String[] decodedStrings;
  protected static transient String firstBlank = "";
  protected static transient String secondBlank = "";
  protected static transient String thirdBlank = "";

  // Unpacks the encoded string table: two packed sources, each split into
  // length-prefixed chunks that are XOR-masked with a per-source key.
  static
  {
    // Fixed capacity of 22; the two sources together must not yield more chunks than this, or the
    // store into decoded throws.
    String[] decoded = new String[22];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // The first chunk of each source has a hard-coded length (10 here, 19 for the second source);
    // every later length is read from the source itself.
    int chunkLength = 10;
    // Starts at -1 because each pass increments position first; after a length character is read
    // at position, the increment moves past it to the first character of the chunk.
    int position = -1;
    int chunkKey = 118;
    boolean lastPart = false;
    while (true)
    {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do
      {
        int mask;
        // Seven masks repeat by index within the chunk, so character 0 uses 14, character 7 uses
        // 14 again, and character 8 uses 106.
        switch (index % 7)
        {
        case 0:
          mask = 14;
          break;
        case 1:
          mask = 106;
          break;
        case 2:
          mask = 3;
          break;
        case 3:
          mask = 101;
          break;
        case 4:
          mask = 27;
          break;
        case 5:
          mask = 100;
          break;
        default:
          mask = 34;
          break;
        }
        // Each character is XORed with chunkKey combined with the cyclic mask; for chunkKey 118
        // and index 0 the effective mask is 118 ^ 14 = 120.
        chars[index] = (char)(chars[index] ^ (chunkKey ^ mask));
        index++;
      }
      while (index < chars.length);
      decoded[count++] = new String(chars);
      // Moves past the chunk just read; if characters remain, the next one is the length of the
      // following chunk, and the loop continues from it.
      if ((position += chunkLength) < packedLength)
      {
        chunkLength = packed.charAt(position);
        continue;
      }
      // Reached when the current source is exhausted; after the second source the loop ends,
      // otherwise it switches to the second source below.
      if (lastPart)
      {
        break;
      }
      packed = "";
      packedLength = packed.length();
      // Resets all scanning state for the second source, with its own first-chunk length and chunk
      // key, and sets lastPart so that the next exhaustion ends the loop.
      chunkLength = 19;
      position = -1;
      chunkKey = 73;
      lastPart = true;
    }
    encodedStrings = decoded;
    // Empty cache of the same size, so that every slot index valid for encodedStrings is also
    // valid here.
    decodedStrings = new String[22];
  }

  @Override
  public final String toString()
  {
    // Alternates a decoded label with each field value, in the same field order that equals uses.
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(decodeString(-6399, -29791, -144));
    localStringBuilder.append(firstInt);
    localStringBuilder.append(decodeString(-6666, -27657, -404));
    localStringBuilder.append(secondInt);
    localStringBuilder.append(decodeString(-6594, -10367, -346));
    localStringBuilder.append(thirdInt);
    localStringBuilder.append(decodeString(-6390, -10462, -138));
    localStringBuilder.append(fourthInt);
    localStringBuilder.append(decodeString(-6633, -30945, -370));
    localStringBuilder.append(fifthInt);
    localStringBuilder.append(decodeString(-6477, 5073, -213));
    localStringBuilder.append(sixthInt);
    localStringBuilder.append(decodeString(-6483, 25404, -242));
    localStringBuilder.append(seventhInt);
    localStringBuilder.append(decodeString(-6680, -918, -419));
    localStringBuilder.append(eighthInt);
    localStringBuilder.append(decodeString(-6384, 18549, -131));
    localStringBuilder.append(firstLong);
    localStringBuilder.append(decodeString(-6404, 32255, -157));
    localStringBuilder.append(secondLong);
    localStringBuilder.append(decodeString(-6394, 29935, -138));
    localStringBuilder.append(thirdLong);
    localStringBuilder.append(decodeString(-6609, 10670, -367));
    localStringBuilder.append(ninthInt);
    localStringBuilder.append(decodeString(-6550, 17397, -296));
    localStringBuilder.append(tenthInt);
    localStringBuilder.append(decodeString(-6750, -14168, -499));
    localStringBuilder.append(eleventhInt);
    localStringBuilder.append(decodeString(-6513, 13071, -270));
    localStringBuilder.append(twelfthInt);
    localStringBuilder.append(decodeString(-6296, -1419, -46));
    localStringBuilder.append(thirteenthInt);
    localStringBuilder.append(decodeString(-6380, -1851, -123));
    localStringBuilder.append(fourteenthInt);
    localStringBuilder.append(decodeString(-6575, 18608, -326));
    localStringBuilder.append(fifteenthInt);
    localStringBuilder.append(decodeString(-6456, 10844, -198));
    localStringBuilder.append(sixteenthInt);
    localStringBuilder.append(decodeString(-6585, -29882, -341));
    localStringBuilder.append(key);
    localStringBuilder.append(decodeString(-6437, -19314, -192));
    localStringBuilder.append(text);
    localStringBuilder.append(decodeString(-6718, 23545, -472));
    // Arrays.toString prints "null" for a null array and prints nested byte arrays by their
    // default object text, not by their contents.
    localStringBuilder.append(Arrays.toString(data));
    localStringBuilder.append("");
    return localStringBuilder.toString();
  }
  
  @Override
  public final int hashCode()
  {
    // Consistent with equals: equal records always have equal keys, since equals compares key with
    // Objects.equals.
    return key == null ? 0 : key.hashCode();
  }
  
  @Override
  public final boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    
    if (obj == null) {
      return false;
    }
    
    // Exact-class comparison rather than instanceof; because the class is final, the two checks
    // behave the same.
    if (getClass() != obj.getClass()) {
      return false;
    }
    
    CompactRecord localCompactRecord1 = (CompactRecord)obj;
    if (firstInt != localCompactRecord1.firstInt) {
      return false;
    }
    if (secondInt != localCompactRecord1.secondInt) {
      return false;
    }
    if (thirdInt != localCompactRecord1.thirdInt) {
      return false;
    }
    if (fourthInt != localCompactRecord1.fourthInt) {
      return false;
    }
    if (fifthInt != localCompactRecord1.fifthInt) {
      return false;
    }
    if (sixthInt != localCompactRecord1.sixthInt) {
      return false;
    }
    if (seventhInt != localCompactRecord1.seventhInt) {
      return false;
    }
    if (eighthInt != localCompactRecord1.eighthInt) {
      return false;
    }
    // Longs are compared with != like the ints, so every bit of each value must match.
    if (firstLong != localCompactRecord1.firstLong) {
      return false;
    }
    if (secondLong != localCompactRecord1.secondLong) {
      return false;
    }
    if (thirdLong != localCompactRecord1.thirdLong) {
      return false;
    }
    if (ninthInt != localCompactRecord1.ninthInt) {
      return false;
    }
    if (tenthInt != localCompactRecord1.tenthInt) {
      return false;
    }
    if (eleventhInt != localCompactRecord1.eleventhInt) {
      return false;
    }
    if (twelfthInt != localCompactRecord1.twelfthInt) {
      return false;
    }
    if (thirteenthInt != localCompactRecord1.thirteenthInt) {
      return false;
    }
    if (fourteenthInt != localCompactRecord1.fourteenthInt) {
      return false;
    }
    if (fifteenthInt != localCompactRecord1.fifteenthInt) {
      return false;
    }
    if (sixteenthInt != localCompactRecord1.sixteenthInt) {
      return false;
    }
    // Objects.equals treats two null keys as equal and a null against a non-null key as unequal;
    // the same holds for text below.
    if (!Objects.equals(key, localCompactRecord1.key)) {
      return false;
    }
    if (!Objects.equals(text, localCompactRecord1.text)) {
      return false;
    }
    // Compares the nested byte arrays element by element; two null arrays are equal, and a null
    // array never equals a non-null one.
    return Arrays.deepEquals(data, localCompactRecord1.data);
  }

  // Decodes one entry of the string table on first use and caches it.
  private static final String decodeString(int encodedIndex, int encodedKey, int offset) {
      // Both encoded arguments are offset by the third argument, so a call site's numbers only
      // have meaning together.
      encodedIndex -= offset;
      encodedKey -= offset;
      
      char[] chars;
      int shift;
      // XOR with a constant and a 16-bit mask yields the table slot; it must fall in 0 to 21 or
      // the array access throws.
      int slot = (encodedIndex ^ 59291) & 65535;
      // Decodes only on a cache miss; later calls for the same slot return the stored string
      // without further work.
      if (decodedStrings[slot] == null) {
         chars = encodedStrings[slot].toCharArray();
         // The low byte of the first character selects the shift, so lead is always in 0 to 255.
         int lead = chars[0] & 255;
         switch(lead) {
         // The cases cover 0 to 254 explicitly, so the default, with shift 79, is taken only when
         // lead is 255.
         default:shift = 79;break;
         case 0:shift = 0;break;
         case 1:shift = 147;break;
         case 2:shift = 104;break;
         case 3:shift = 244;break;
         case 4:shift = 174;break;
         case 5:shift = 58;break;
         case 6:shift = 121;break;
         case 7:shift = 237;break;
         case 8:shift = 124;break;
         case 9:shift = 108;break;
         case 10:shift = 68;break;
         case 11:shift = 197;break;
         case 12:shift = 171;break;
         case 13:shift = 7;break;
         case 14:shift = 105;break;
         case 15:shift = 177;break;
         case 16:shift = 236;break;
         case 17:shift = 190;break;
         case 18:shift = 210;break;
         case 19:shift = 78;break;
         case 20:shift = 35;break;
         case 21:shift = 99;break;
         case 22:shift = 211;break;
         case 23:shift = 87;break;
         case 24:shift = 242;break;
         case 25:shift = 44;break;
         case 26:shift = 69;break;
         case 27:shift = 71;break;
         case 28:shift = 201;break;
         case 29:shift = 246;break;
         case 30:shift = 27;break;
         case 31:shift = 89;break;
         case 32:shift = 24;break;
         case 33:shift = 57;break;
         case 34:shift = 95;break;
         case 35:shift = 37;break;
         case 36:shift = 81;break;
         case 37:shift = 64;break;
         case 38:shift = 12;break;
         case 39:shift = 88;break;
         case 40:shift = 200;break;
         case 41:shift = 188;break;
         case 42:shift = 92;break;
         case 43:shift = 47;break;
         case 44:shift = 144;break;
         case 45:shift = 131;break;
         case 46:shift = 221;break;
         case 47:shift = 107;break;
         case 48:shift = 1;break;
         case 49:shift = 29;break;
         case 50:shift = 152;break;
         case 51:shift = 32;break;
         case 52:shift = 5;break;
         case 53:shift = 86;break;
         case 54:shift = 185;break;
         case 55:shift = 91;break;
         case 56:shift = 254;break;
         case 57:shift = 74;break;
         case 58:shift = 4;break;
         case 59:shift = 240;break;
         case 60:shift = 41;break;
         case 61:shift = 175;break;
         case 62:shift = 80;break;
         case 63:shift = 6;break;
         case 64:shift = 115;break;
         case 65:shift = 30;break;
         case 66:shift = 38;break;
         case 67:shift = 36;break;
         case 68:shift = 176;break;
         case 69:shift = 120;break;
         case 70:shift = 181;break;
         case 71:shift = 49;break;
         case 72:shift = 216;break;
         case 73:shift = 116;break;
         case 74:shift = 183;break;
         case 75:shift = 50;break;
         case 76:shift = 19;break;
         case 77:shift = 208;break;
         case 78:shift = 90;break;
         case 79:shift = 119;break;
         case 80:shift = 250;break;
         case 81:shift = 21;break;
         case 82:shift = 164;break;
         case 83:shift = 123;break;
         case 84:shift = 132;break;
         case 85:shift = 28;break;
         case 86:shift = 149;break;
         case 87:shift = 126;break;
         case 88:shift = 125;break;
         case 89:shift = 55;break;
         case 90:shift = 225;break;
         case 91:shift = 51;break;
         case 92:shift = 172;break;
         case 93:shift = 159;break;
         case 94:shift = 39;break;
         case 95:shift = 42;break;
         case 96:shift = 241;break;
         case 97:shift = 31;break;
         case 98:shift = 61;break;
         case 99:shift = 97;break;
         case 100:shift = 109;break;
         case 101:shift = 40;break;
         case 102:shift = 160;break;
         case 103:shift = 168;break;
         case 104:shift = 166;break;
         case 105:shift = 243;break;
         case 106:shift = 238;break;
         case 107:shift = 231;break;
         case 108:shift = 14;break;
         case 109:shift = 154;break;
         case 110:shift = 202;break;
         case 111:shift = 118;break;
         case 112:shift = 15;break;
         case 113:shift = 248;break;
         case 114:shift = 85;break;
         case 115:shift = 151;break;
         case 116:shift = 66;break;
         case 117:shift = 199;break;
         case 118:shift = 127;break;
         case 119:shift = 9;break;
         case 120:shift = 45;break;
         case 121:shift = 156;break;
         case 122:shift = 8;break;
         case 123:shift = 111;break;
         case 124:shift = 215;break;
         case 125:shift = 102;break;
         case 126:shift = 53;break;
         case 127:shift = 83;break;
         case 128:shift = 207;break;
         case 129:shift = 161;break;
         case 130:shift = 228;break;
         case 131:shift = 98;break;
         case 132:shift = 129;break;
         case 133:shift = 62;break;
         case 134:shift = 2;break;
         case 135:shift = 191;break;
         case 136:shift = 165;break;
         case 137:shift = 133;break;
         case 138:shift = 186;break;
         case 139:shift = 63;break;
         case 140:shift = 13;break;
         case 141:shift = 18;break;
         case 142:shift = 206;break;
         case 143:shift = 114;break;
         case 144:shift = 34;break;
         case 145:shift = 251;break;
         case 146:shift = 67;break;
         case 147:shift = 16;break;
         case 148:shift = 253;break;
         case 149:shift = 135;break;
         case 150:shift = 223;break;
         case 151:shift = 182;break;
         case 152:shift = 142;break;
         case 153:shift = 184;break;
         case 154:shift = 136;break;
         case 155:shift = 137;break;
         case 156:shift = 173;break;
         case 157:shift = 189;break;
         case 158:shift = 218;break;
         case 159:shift = 59;break;
         case 160:shift = 117;break;
         case 161:shift = 239;break;
         case 162:shift = 195;break;
         case 163:shift = 233;break;
         case 164:shift = 82;break;
         case 165:shift = 178;break;
         case 166:shift = 52;break;
         case 167:shift = 17;break;
         case 168:shift = 194;break;
         case 169:shift = 33;break;
         case 170:shift = 204;break;
         case 171:shift = 212;break;
         case 172:shift = 60;break;
         case 173:shift = 220;break;
         case 174:shift = 224;break;
         case 175:shift = 179;break;
         case 176:shift = 103;break;
         case 177:shift = 101;break;
         case 178:shift = 167;break;
         case 179:shift = 234;break;
         case 180:shift = 11;break;
         case 181:shift = 76;break;
         case 182:shift = 93;break;
         case 183:shift = 213;break;
         case 184:shift = 232;break;
         case 185:shift = 84;break;
         case 186:shift = 198;break;
         case 187:shift = 163;break;
         case 188:shift = 209;break;
         case 189:shift = 134;break;
         case 190:shift = 65;break;
         case 191:shift = 94;break;
         case 192:shift = 227;break;
         case 193:shift = 222;break;
         case 194:shift = 139;break;
         case 195:shift = 162;break;
         case 196:shift = 106;break;
         case 197:shift = 54;break;
         case 198:shift = 141;break;
         case 199:shift = 46;break;
         case 200:shift = 252;break;
         case 201:shift = 77;break;
         case 202:shift = 70;break;
         case 203:shift = 22;break;
         case 204:shift = 187;break;
         case 205:shift = 170;break;
         case 206:shift = 100;break;
         case 207:shift = 140;break;
         case 208:shift = 122;break;
         case 209:shift = 217;break;
         case 210:shift = 110;break;
         case 211:shift = 43;break;
         case 212:shift = 3;break;
         case 213:shift = 180;break;
         case 214:shift = 158;break;
         case 215:shift = 146;break;
         case 216:shift = 25;break;
         case 217:shift = 138;break;
         case 218:shift = 219;break;
         case 219:shift = 229;break;
         case 220:shift = 205;break;
         case 221:shift = 145;break;
         case 222:shift = 56;break;
         case 223:shift = 196;break;
         case 224:shift = 23;break;
         case 225:shift = 247;break;
         case 226:shift = 73;break;
         case 227:shift = 226;break;
         case 228:shift = 48;break;
         case 229:shift = 26;break;
         case 230:shift = 255;break;
         case 231:shift = 192;break;
         case 232:shift = 130;break;
         case 233:shift = 150;break;
         case 234:shift = 113;break;
         case 235:shift = 96;break;
         case 236:shift = 72;break;
         case 237:shift = 230;break;
         case 238:shift = 249;break;
         case 239:shift = 143;break;
         case 240:shift = 157;break;
         case 241:shift = 169;break;
         case 242:shift = 20;break;
         case 243:shift = 128;break;
         case 244:shift = 245;break;
         case 245:shift = 203;break;
         case 246:shift = 155;break;
         case 247:shift = 75;break;
         case 248:shift = 235;break;
         case 249:shift = 214;break;
         case 250:shift = 148;break;
         case 251:shift = 153;break;
         case 252:shift = 193;break;
         case 253:shift = 112;break;
         case 254:shift = 10;
         }

         int position;
         // The low byte of the key minus the shift gives the starting key for even positions; it
         // may go negative at this point.
         int evenKey = (encodedKey & 255) - shift;

         // Brings the key back into 0 to 255; for example, a low byte of 10 with shift 79 gives
         // -69, and adding 256 once gives 187.
         while(evenKey < 0) {
            evenKey += 256;
         }

         // The high byte of the 16-bit key, minus the same shift and normalized the same way,
         // gives the starting key for odd positions.
         int oddKey = ((encodedKey & '\uffff') >>> 8) - shift;

         while(oddKey < 0) {
            oddKey += 256;
         }

         // Even and odd positions use separate running keys, so each key advances only on every
         // second character.
         for(position = 0; position < chars.length; ++position) {
            if(position % 2 == 0) {
               chars[position] = (char)(chars[position] ^ evenKey);
               // After each step the key is rotated right by 3 within 8 bits and mixed with the
               // just-decoded character. For example, a key of 1 rotates to 32 before the mix.
               // Because of this chaining, every character depends on all earlier characters with
               // the same parity.
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 255;
            } else {
               chars[position] = (char)(chars[position] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 255;
            }
         }

         // Stores the result interned, so repeated labels share one String instance and later
         // calls return the same reference.
         decodedStrings[slot] = (new String(chars)).intern();
      }

      // On a cache hit this is the only work done; the encoded arguments are still offset and
      // turned into a slot, but the shift and key steps are skipped.
      return decodedStrings[slot];
   }
}
