/*
 * Converts between raw bytes and Base64 text using a character table built once in the static
 * initializer, along with a reverse lookup table derived from it. decode counts characters that
 * have no table entry and skips them, returns null when the remaining character count is not a
 * multiple of four, and shortens the output by the trailing '=' padding. encode packs each three
 * bytes into four characters and can insert CRLF after every 19 groups. A one- or two-byte tail is
 * finished with '=' padding.
 */
package welsara;

import java.util.Arrays;

/**
 * Base64 codec.
 */
final class Base64Codec {

    private static final transient char[] ALPHABET, EMPTY_CHARS;
    private static final transient int[] DECODE_TABLE;

    private static final transient byte[] EMPTY_BYTES;

    static {
        // XOR-decode the embedded character table
        char[] chars = "".toCharArray();
        int index = 0;
        // Each position is XORed with 64 combined with one of seven masks chosen by index mod 7,
        // so the mask pattern repeats every seven characters.
        do {
            final int mask;
            switch (index % 7) {
                case 0:
                    mask = 46;
                    break;
                case 1:
                    mask = 25;
                    break;
                case 2:
                    mask = 77;
                    break;
                case 3:
                    mask = 41;
                    break;
                case 4:
                    mask = 111;
                    break;
                case 5:
                    mask = 85;
                    break;
                default:
                    mask = 5;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (64 ^ mask));
            index++;
        } while (index < chars.length);

        ALPHABET = (new String(chars)).toCharArray();
        DECODE_TABLE = new int[256];
        EMPTY_BYTES = new byte[0];
        EMPTY_CHARS = new char[0];
        // A value of -1 marks characters outside the alphabet, which decode treats as separators
        // and skips.
        Arrays.fill(DECODE_TABLE, -1);
        final int iMax = ALPHABET.length;
        for (int i = 0; i < iMax; ++i) {
            Base64Codec.DECODE_TABLE[ALPHABET[i]] = i;
        }
        // '=' maps to 0, so padding adds zero bits but still counts toward a group of four.
        Base64Codec.DECODE_TABLE['='] = 0;
    }

    public static final byte[] decode(final String base64Encoded) {

        final int base64Len = (null == base64Encoded) ? 0 : base64Encoded.length();

        if (0 == base64Len) {
            return EMPTY_BYTES;
        }

        // Characters outside the alphabet (such as line breaks) are skipped
        int separators = 0;
        for (int i = 0; i < base64Len; ++i) {
            if (DECODE_TABLE[base64Encoded.charAt(i)] < 0) {
                ++separators;
            }
        }

        // For example, "QUJD\r\n" has 6 characters and 2 separators, leaving 4 meaningful ones and
        // a remainder of 0.
        final int dummy = (base64Len - separators) % 4;

        if (0 != dummy) {
            return null;
        }

        int pad = 0;
        int length = base64Len;
        // Walks back from the end over separators and '=' until it reaches the first character
        // with a positive value, counting only the '=' as padding.
        while (length > 1 && DECODE_TABLE[base64Encoded.charAt(--length)] <= 0) {
            if (base64Encoded.charAt(length) == '=') {
                ++pad;
            }
        }

        // Each meaningful character carries 6 bits, so 8 characters ending in "==" give 8*6>>3 = 6
        // bytes, minus 2 padding = 4.
        final byte[] decodedBytes = new byte[((base64Len - separators) * 6 >> 3) - pad];

        int xx = 0;

        for (int j = 0; xx < decodedBytes.length; ) {

            int sixbit;

            int encoded = 0;

            for (int k = 0; k < 4; ++k) {
                int value = DECODE_TABLE[base64Encoded.charAt(j++)];
                if (value < 0) {
                    // Undoing the increment means each group collects exactly four alphabet
                    // values, however many separators lie between them.
                    --k;
                    continue;
                }
                // The first character fills bits 18-23 and the fourth fills bits 0-5, forming one
                // 24-bit block.
                encoded |= value << 18 - k * 6;
            }

            // The byte casts keep only the low 8 bits, so shifting by 16, 8 and 0 yields the three
            // bytes. The length checks drop the bytes that come from padding.
            sixbit = encoded >> 16;

            decodedBytes[xx++] = (byte) sixbit;

            if (xx < decodedBytes.length) {
                sixbit = encoded >> 8;

                decodedBytes[xx++] = (byte) sixbit;

                if (xx < decodedBytes.length) {
                    sixbit = encoded;

                    decodedBytes[xx++] = (byte) sixbit;
                }
            }
        }
        return decodedBytes;
    }

    public static final char[] encode(final byte[] raw, final boolean splitLines) {

        final int len_raw = (null == raw) ? 0 : raw.length;

        if (null == raw || 0 == len_raw) {
            return EMPTY_CHARS;
        }

        // The largest multiple of 3 not above the input length, e.g. 5 bytes give 3.
        final int bitLen = len_raw / 3 * 3;
        // Four characters for each started group of three bytes, e.g. 5 bytes give ((4/3)+1)<<2 =
        // 8.
        final int base64Len = (len_raw - 1) / 3 + 1 << 2;

        // Two characters per 76-character line boundary, e.g. 152 characters give (151/76)<<1 = 2.
        final int linesLen = (splitLines) ? (base64Len - 1) / 76 << 1 : 0;
        final int encoded_len = base64Len + linesLen;
        final char[] encoded = new char[encoded_len];
        int index = 0;
        int num_lines = 0;
        int si = 0;
        while (si < bitLen) {
            final int byte_1 = raw[si++] & 0xff;
            final int byte_2 = raw[si++] & 0xff;
            final int byte_3 = raw[si++] & 0xff;

            int bitBlock = byte_1 << 16 | byte_2 << 8 | byte_3;

            final char ac = ALPHABET[bitBlock >>> 18 & 0x3f];
            final char ac1 = ALPHABET[bitBlock >>> 12 & 0x3f];
            final char ac2 = ALPHABET[bitBlock >>> 6 & 0x3f];
            final char ac3 = ALPHABET[bitBlock & 0x3f];
            encoded[index++] = ac;
            encoded[index++] = ac1;
            encoded[index++] = ac2;
            encoded[index++] = ac3;

            ++num_lines;
            // Nineteen groups make a 76-character line. The index check keeps a break from landing
            // in the last two slots.
            if (!splitLines || num_lines != 19 || index >= encoded_len - 2) {
                continue;
            }
            encoded[index++] = '\r';
            encoded[index++] = '\n';
            num_lines = 0;
        }

        final int left = len_raw - bitLen;
        if (0 >= left) {
            return encoded;
        }
        // The first leftover byte goes into bits 10-17 and an optional second byte into bits 2-9,
        // so the tail splits into 6-bit pieces.
        final int bits = (raw[bitLen] & 0xff) << 10 | (left != 2 ? 0 : (raw[len_raw - 1] & 0xff) << 2);
        encoded[encoded_len - 4] = ALPHABET[bits >> 12];
        encoded[encoded_len - 3] = ALPHABET[bits >>> 6 & 0x3f];
        // Char 61 is '=', so a single leftover byte ends with two padding characters and two
        // leftover bytes end with one.
        encoded[encoded_len - 2] = (left != 2 ? (char) 61 : ALPHABET[bits & 0x3f]);
        encoded[encoded_len - 1] = '=';
        return encoded;
    }

    public static final String encodeToString(final byte[] raw, final boolean splitLines) {
        return new String(encode(raw, splitLines));
    }
}
