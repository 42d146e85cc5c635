/*
 * Reads a block-structured archive from an InputStream and returns its payload bytes. The
 * constructor reads a file header block and configures the SourceStream with it. It then reads two
 * record-header blocks, each followed by data blocks that are skipped. read() returns data in
 * 1024-byte blocks through the shared buffer, bufferPos and chunkSize. For each block, a bit in
 * the current RecordHeader decides whether the block is read from the source or zero-filled. A
 * fresh record header is loaded once 512 bits have been used.
 */
package welsara;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;

public final class ArchiveInputStream extends BaseStream {
   
   /**
    * Parsed from the first block using the password-derived context. Its index and enabled flag
    * configure the source before any later block is read.
    */
   private transient FileHeader header;
   
   /**
    * The record header in use. The bit at index chunkSize marks whether the next block is
    * zero-filled, and getCount gives the number of data blocks it covers during verification.
    */
   private transient RecordHeader blockMap;
   
   /**
    * Set by the first close so that repeated close calls return early when the marker is present.
    */
   private transient boolean closed;
   
   /**
    * Initialised to false in the constructor; once true, read returns -1 for any non-zero length.
    */
   private transient boolean endReached;
   
   /**
    * Upper bound for position: each read is clipped so position never goes past this value.
    */
   private transient long totalLength;
   
   /**
    * Count of payload bytes returned by read so far. This differs from getPosition, which reports
    * the source's own position.
    */
   private transient long position;
   
   /**
    * Index of the next bit to consult in blockMap. A value of 512 or more makes read load a new
    * record header and restart at 0.
    */
   private transient int chunkSize;
   
   /**
    * Holds one 1024-byte block, either read from the source or zero-filled.
    */
   private final transient byte[] buffer = new byte[1024];
   
   private transient byte[] scratch;
   
   /**
    * Starts at buffer.length so the first read finds no buffered bytes and loads a block before
    * copying.
    */
   private transient int bufferPos = 1024;
   protected transient SourceStream source;
   private final transient Map cache;
   private final transient Map pending;
   /**
    * Capacity 10, ordered by a comparator constructed with this stream.
    */
   private transient Queue queue;
   /**
    * Derived from the password (null when the one-argument constructor is used) and passed to
    * FileHeader for parsing.
    */
   private final transient DecryptionContext context;
   protected final transient String password;
   private static final transient String[] encodedStrings;
   /**
    * Same length as encodedStrings; a slot stays null until decryptString first decodes that slot,
    * and then keeps the result.
    */
   private static final transient String[] decodedStrings;
   protected static transient String label = "";

   /**
    * Delegates with a null password.
    */
   public ArchiveInputStream(final InputStream in) {
      this(in, null);
   }

   public ArchiveInputStream(final InputStream in, final String p) {
      final String marker = ArrayHelper.getMarker();
      cache = new HashMap();
      pending = new HashMap();
      source = new SourceStream(in);
      endReached = false;
      password = p;
      context = CharsetCodecs.charsetCodec(password);
      try {
         // The first block read from the source is the file header; the header validator checks it
         // before it is parsed.
         final byte[] header = source.readBlock();
         if (marker != null) {
            if (!HeaderValidator.isValid(header)) throw new InvalidFormatException();
            this.header = new FileHeader(header, context);
            // Must run before verifyHeader and verifyFooter, because their readBlock and skip
            // calls go through the configured source.
            source.configure(this.header.getIndex(), this.header.isEnabled());
            scratch = new byte[4096];
            // The two record regions are read in this fixed order. Each reads its own header block
            // and skips its data, so afterwards blockMap and chunkSize describe the second region.
            verifyHeader();
            verifyFooter();
         }
      } catch (final IOException ex) {
         // Checked IOExceptions from header reading are rethrown as StreamException with the same
         // message and the original as cause.
         throw new StreamException(ex.getMessage(), ex);
      }
      cache.put(2, new CacheSettings(2, 2, 4, ""));
      queue = new PriorityQueue(10, new gX(this));
      // A decoded string is recorded only when ArrayHelper has a sink; otherwise nothing is
      // recorded.
      if (ArrayHelper.getSink() != null) ArrayHelper.record(decryptString(-24616, -26213, -126));
   }

   @Override
   public final long getPosition() {
      // Delegates to the source, so the value counts bytes consumed from the source, including
      // header and skipped blocks, not payload bytes returned.
      return source.getPosition();
   }

   /**
    * Reads one block, parses it as a RecordHeader, requires its slot count to equal HEADER_SLOTS,
    * and skips the data blocks it covers. It throws DefaultsHolder on an invalid block or a wrong
    * slot count.
    */
   private final void verifyHeader() throws IOException {
      final String marker = ArrayHelper.getMarker();
      final byte[] data = source.readBlock();
      if (marker != null) {
         if (!HeaderValidator.isValid(data)) throw new DefaultsHolder();
         blockMap = RecordHeader.parse(data);
      }
      if (FormatConstants.HEADER_SLOTS != blockMap.getSlots()) throw new DefaultsHolder();
      // The multiply is done in long so a large count cannot overflow int. For example, a count of
      // 3 skips 3072 bytes. A skip result of -1 is treated as end of stream.
      if (marker != null) if (source.skip(1024L * blockMap.getCount()) == -1L) throw new EOFException();
      // Leaves the bit index at the count. A count of 512 or more therefore makes the next read
      // fetch a new record header before its first block.
      chunkSize = blockMap.getCount();
   }

   /**
    * Same steps as verifyHeader, but the slot count must equal FOOTER_SLOTS. Its blockMap and
    * chunkSize are the ones read() starts from.
    */
   private final void verifyFooter() throws IOException {
      final String marker = ArrayHelper.getMarker();
      final byte[] data = source.readBlock();
      if (marker != null) {
         if (!HeaderValidator.isValid(data)) throw new DefaultsHolder();
         blockMap = RecordHeader.parse(data);
      }
      if (FormatConstants.FOOTER_SLOTS != blockMap.getSlots()) throw new DefaultsHolder();
      if (marker != null) if (source.skip(1024L * blockMap.getCount()) == -1L) throw new EOFException();
      chunkSize = blockMap.getCount();
   }

   @Override
   public final int read(final byte[] data, final int off, final int len) throws IOException {
      final String marker = ArrayHelper.getMarker();
      int offset = off;
      int length = len;
      int buffered = 0;
      if (marker == null) return endReached ? 1 : 0;
      // A zero-length request returns 0 before any end-of-stream check, so it never reports -1.
      if (length == 0) return 0;
      if (endReached) return -1;
      if (closed) return -1;
      if (position >= totalLength) return -1;
      if (blockMap == null) throw new IllegalStateException(decryptString(-24836, -21085, -347));
      // Clips the request to what is left. For example, totalLength 5000, position 4500 and len
      // 1024 give length 500.
      if (length + position > totalLength) length = (int) (totalLength - position);
      while (true) {
         if (length <= 0) break;
         // Bytes still unread in the buffer, lowered to the remaining request if that is smaller.
         int chunkRemain = buffer.length - bufferPos;
         if (length <= chunkRemain) {
            chunkRemain = length;
         }
         final int chunkSize = chunkRemain;
         // chunkRemain never exceeds buffer.length - bufferPos, so this copy always stays inside
         // the buffer.
         if (bufferPos + chunkSize <= buffer.length) {
            System.arraycopy(buffer, bufferPos, data, offset, chunkSize);
            buffered += chunkSize;
            bufferPos += chunkSize;
            length -= chunkSize;
            offset += chunkSize;
         }
         // The buffer is used up but the request is not, so the next block is loaded and the loop
         // copies from it on its next pass.
         if (length > 0) {
            chunkRemain = this.chunkSize;
            // a record header covers 512 blocks; load the next one when exhausted
            if (chunkRemain >= 512) {
               final byte[] recBytes = source.readBlock();
               if (!HeaderValidator.isValid(recBytes)) throw new DefaultsHolder();
               blockMap = RecordHeader.parse(recBytes);
               this.chunkSize = 0;
            }
            // Takes the bit at the current index and then advances the index. A set bit zero-fills
            // the buffer without reading the source. A clear bit reads a full block.
            final boolean isZeroBlock = blockMap.isBitSet(this.chunkSize++);
            if (!isZeroBlock) {
               final int chunkBytes = source.read(buffer, 0, buffer.length);
               // A short read is not retried; anything less than 1024 bytes ends the read with
               // EOFException.
               if (chunkBytes != buffer.length) throw new EOFException();
            }
            else Arrays.fill(buffer, (byte) 0);
            // Resets to the block start so the next loop pass copies from the newly loaded data.
            bufferPos = 0;
         }
      }
      // Advances by all bytes copied in this call. For example, bufferPos 1000 and len 100 copy 24
      // bytes, load a block, copy 76 more, and return 100.
      position += buffered;
      return buffered;
   }

   @Override
   public final void close() throws IOException {
      final String marker = ArrayHelper.getMarker();
      if (marker != null) {
         if (closed) return;
         closed = true;
      }
      // With the marker present, a second close returns before this line, so the source is closed
      // once.
      source.close();
   }
   
   private static final Exception passThrough(Exception e) {
      return e;
   }
   
   /**
    * Returns the string for a slot, decoding it on first use. The slot is (b - d) ^ 0xFFFFA056
    * masked to 16 bits. The first char of the encoded string selects k from a 256-entry table. Two
    * rolling keys come from the low and high bytes of (a - d) minus k. Even-indexed chars are
    * XORed with one key and odd-indexed chars with the other.
    */
   @SuppressWarnings("all")
   private static final String decryptString(int b, int a, int d) {
       // Both a and b are offset by d before use; the same slot expression is used for the null
       // check, the lookup and the store.
       a -= d; b -= d; int k;
       if (decodedStrings[(b ^ 0xFFFFA056) & 0xFFFF] == null)
       {
          final char[] charArray = encodedStrings[(b ^ 0xFFFFA056) & 0xFFFF].toCharArray();
          switch (charArray[0] & 0xFF)
          {
                case 0: k = 128; break;
                case 1: k = 80; break;
                case 2: k = 105; break;
                case 3: k = 137; break;
                case 4: k = 27; break;
                case 5: k = 199; break;
                case 6: k = 238; break;
                case 7: k = 206; break;
                case 8: k = 182; break;
                case 9: k = 175; break;
                case 10: k = 97; break;
                case 11: k = 108; break;
                case 12: k = 6; break;
                case 13: k = 144; break;
                case 14: k = 116; break;
                case 15: k = 106; break;
                case 16: k = 207; break;
                case 17: k = 56; break;
                case 18: k = 135; break;
                case 19: k = 40; break;
                case 20: k = 55; break;
                case 21: k = 133; break;
                case 22: k = 218; break;
                case 23: k = 187; break;
                case 24: k = 192; break;
                case 25: k = 48; break;
                case 26: k = 51; break;
                case 27: k = 125; break;
                case 28: k = 254; break;
                case 29: k = 221; break;
                case 30: k = 84; break;
                case 31: k = 104; break;
                case 32: k = 100; break;
                case 33: k = 95; break;
                case 34: k = 234; break;
                case 35: k = 188; break;
                case 36: k = 129; break;
                case 37: k = 227; break;
                case 38: k = 149; break;
                case 39: k = 177; break;
                case 40: k = 131; break;
                case 41: k = 45; break;
                case 42: k = 197; break;
                case 43: k = 200; break;
                case 44: k = 228; break;
                case 45: k = 208; break;
                case 46: k = 146; break;
                case 47: k = 147; break;
                case 48: k = 118; break;
                case 49: k = 24; break;
                case 50: k = 5; break;
                case 51: k = 35; break;
                case 52: k = 141; break;
                case 53: k = 3; break;
                case 54: k = 247; break;
                case 55: k = 64; break;
                case 56: k = 220; break;
                case 57: k = 25; break;
                case 58: k = 215; break;
                case 59: k = 67; break;
                case 60: k = 226; break;
                case 61: k = 229; break;
                case 62: k = 253; break;
                case 63: k = 41; break;
                case 64: k = 246; break;
                case 65: k = 162; break;
                case 66: k = 39; break;
                case 67: k = 152; break;
                case 68: k = 158; break;
                case 69: k = 185; break;
                case 70: k = 255; break;
                case 71: k = 68; break;
                case 72: k = 62; break;
                case 73: k = 225; break;
                case 74: k = 235; break;
                case 75: k = 138; break;
                case 76: k = 33; break;
                case 77: k = 112; break;
                case 78: k = 195; break;
                case 79: k = 204; break;
                case 80: k = 36; break;
                case 81: k = 21; break;
                case 82: k = 99; break;
                case 83: k = 117; break;
                case 84: k = 4; break;
                case 85: k = 79; break;
                case 86: k = 222; break;
                case 87: k = 166; break;
                case 88: k = 102; break;
                case 89: k = 42; break;
                case 90: k = 178; break;
                case 91: k = 132; break;
                case 92: k = 52; break;
                case 93: k = 237; break;
                case 94: k = 163; break;
                case 95: k = 114; break;
                case 96: k = 196; break;
                case 97: k = 232; break;
                case 98: k = 2; break;
                case 99: k = 57; break;
                case 100: k = 127; break;
                case 101: k = 38; break;
                case 102: k = 171; break;
                case 103: k = 94; break;
                case 104: k = 63; break;
                case 105: k = 1; break;
                case 106: k = 49; break;
                case 107: k = 170; break;
                case 108: k = 34; break;
                case 109: k = 219; break;
                case 110: k = 180; break;
                case 111: k = 202; break;
                case 112: k = 82; break;
                case 113: k = 157; break;
                case 114: k = 179; break;
                case 115: k = 50; break;
                case 116: k = 139; break;
                case 117: k = 46; break;
                case 118: k = 89; break;
                case 119: k = 61; break;
                case 120: k = 85; break;
                case 121: k = 213; break;
                case 122: k = 241; break;
                case 123: k = 19; break;
                case 124: k = 88; break;
                case 125: k = 245; break;
                case 126: k = 151; break;
                case 127: k = 23; break;
                case 128: k = 26; break;
                case 129: k = 86; break;
                case 130: k = 231; break;
                case 131: k = 252; break;
                case 132: k = 239; break;
                case 133: k = 53; break;
                case 134: k = 77; break;
                case 135: k = 242; break;
                case 136: k = 181; break;
                case 137: k = 74; break;
                case 138: k = 22; break;
                case 139: k = 159; break;
                case 140: k = 31; break;
                case 141: k = 248; break;
                case 142: k = 210; break;
                case 143: k = 193; break;
                case 144: k = 142; break;
                case 145: k = 190; break;
                case 146: k = 169; break;
                case 147: k = 83; break;
                case 148: k = 140; break;
                case 149: k = 115; break;
                case 150: k = 214; break;
                case 151: k = 14; break;
                case 152: k = 244; break;
                case 153: k = 44; break;
                case 154: k = 76; break;
                case 155: k = 10; break;
                case 156: k = 13; break;
                case 157: k = 0; break;
                case 158: k = 174; break;
                case 159: k = 90; break;
                case 160: k = 126; break;
                case 161: k = 70; break;
                case 162: k = 30; break;
                case 163: k = 224; break;
                case 164: k = 230; break;
                case 165: k = 167; break;
                case 166: k = 101; break;
                case 167: k = 156; break;
                case 168: k = 165; break;
                case 169: k = 37; break;
                case 170: k = 72; break;
                case 171: k = 145; break;
                case 172: k = 15; break;
                case 173: k = 66; break;
                case 174: k = 123; break;
                case 175: k = 29; break;
                case 176: k = 176; break;
                case 177: k = 12; break;
                case 178: k = 154; break;
                case 179: k = 59; break;
                case 180: k = 81; break;
                case 181: k = 121; break;
                case 182: k = 120; break;
                case 183: k = 216; break;
                case 184: k = 58; break;
                case 185: k = 54; break;
                case 186: k = 110; break;
                case 187: k = 18; break;
                case 188: k = 161; break;
                case 189: k = 150; break;
                case 190: k = 223; break;
                case 191: k = 111; break;
                case 192: k = 136; break;
                case 193: k = 107; break;
                case 194: k = 201; break;
                case 195: k = 32; break;
                case 196: k = 92; break;
                case 197: k = 233; break;
                case 198: k = 20; break;
                case 199: k = 153; break;
                case 200: k = 155; break;
                case 201: k = 11; break;
                case 202: k = 69; break;
                case 203: k = 160; break;
                case 204: k = 113; break;
                case 205: k = 16; break;
                case 206: k = 203; break;
                case 207: k = 119; break;
                case 208: k = 164; break;
                case 209: k = 109; break;
                case 210: k = 240; break;
                case 211: k = 184; break;
                case 212: k = 143; break;
                case 213: k = 186; break;
                case 214: k = 212; break;
                case 215: k = 91; break;
                case 216: k = 71; break;
                case 217: k = 172; break;
                case 218: k = 249; break;
                case 219: k = 98; break;
                case 220: k = 198; break;
                case 221: k = 9; break;
                case 222: k = 60; break;
                case 223: k = 65; break;
                case 224: k = 75; break;
                case 225: k = 93; break;
                case 226: k = 73; break;
                case 227: k = 250; break;
                case 228: k = 43; break;
                case 229: k = 96; break;
                case 230: k = 124; break;
                case 231: k = 183; break;
                case 232: k = 130; break;
                case 233: k = 217; break;
                case 234: k = 87; break;
                case 235: k = 209; break;
                case 236: k = 173; break;
                case 237: k = 191; break;
                case 238: k = 168; break;
                case 239: k = 243; break;
                case 240: k = 189; break;
                case 241: k = 194; break;
                case 242: k = 28; break;
                case 243: k = 134; break;
                case 244: k = 122; break;
                case 245: k = 103; break;
                case 246: k = 236; break;
                case 247: k = 47; break;
                case 248: k = 148; break;
                case 249: k = 251; break;
                case 250: k = 8; break;
                case 251: k = 7; break;
                case 252: k = 78; break;
                case 253: k = 205; break;
                case 254: k = 17; break;
                default: k = 211; break;
          }
          // Keeps m in 0..255 by adding 256 when negative. For example, a low byte of 10 with k 20
          // gives -10 + 256 = 246. The & 0xFF on n has the same effect.
          int m = (a & 0xFF) - k; if (m < 0) m += 256;
          int n = ((a & 0xFFFF) >>> 8) - k & 0xFF;
          for (int i = 0; i < charArray.length; i++)
          {
             if (i%2 == 0) {
                charArray[i] ^= m &  0xFFFF;
                // (m >>> 3 | m << 5) & 0xFF rotates the 8-bit key right by 3. The rotated key is
                // then mixed with the char just decoded, so each key depends on every earlier char
                // at the same parity.
                m = ((m >>> 3 | m << 5) ^ charArray[i]) & 0xFF;
             }
             else {
                charArray[i] ^= n &  0xFFFF;
                n = ((n >>> 3 | n << 5) ^ charArray[i]) & 0xFF;
             }
          }
          // The result is interned and cached in its slot, so later calls with the same slot
          // return it without decoding again.
          decodedStrings[(b ^ 0xFFFFA056) & 0xFFFF] = new String(charArray).intern();
       }
       return decodedStrings[(b ^ 0xFFFFA056) & 0xFFFF];
   }
   
   static {
      while (ArchiveInputStream.class.getName().charAt(5) != 'a') {
      }
      // Holds the decoded pieces in the order they appear in the packed source string.
      final String[] __encodedStrings = new String[2];
      int count = 0;
      final String s = "";
      final int total = s.length();
      // Length of the first piece. Each later piece's length is read from the char that precedes
      // it in s.
      char chunkLength = 6;
      int j = -1;
      while (true) {
         j++;
         final char[] chars = s.substring(j, j + chunkLength).toCharArray();
         int index = 0;
         // each character is XORed with 122 and a key repeating every 7 characters
         do {
            int key;
            switch (index % 7) {
               case 0: key = 13; break;
               case 1: key = 16; break;
               case 2: key = 75; break;
               case 3: key = 50; break;
               case 4: key = 85; break;
               case 5: key = 50; break;
               default: key = 52; break;
            }
            chars[index] = (char) (chars[index] ^ (122 ^ key));
            index++;
         } while (index < chars.length);
         __encodedStrings[count++] = new String(chars);
         // Moves j past the piece just decoded. If chars remain, the char at j gives the next
         // length, and the j++ at the loop top steps over that length char.
         if ((j += chunkLength) < total) {
            chunkLength = s.charAt(j);
            continue;
         }
         break;
      }
      encodedStrings = __encodedStrings;
      // Sized to match encodedStrings; its slots are filled lazily by decryptString.
      decodedStrings = new String[2];
      Object caller = null;

      while (!ArchiveInputStream.class.getSimpleName()
                           .endsWith(""));
   }
}
