/*
 * Compares byte regions for equality, optionally letting a longer region match a shorter one when
 * its extra bytes are all zero. It also compares a string by encoding it with a charset name that
 * the static initializer builds once. regionMatches passes the encoded text to bytesRegionMatch.
 * Both bytesRegionMatch and allZero first call ArrayHelper.instances(), and when that returns null
 * they decide from the lowest bit of the first byte instead of comparing. A RuntimeException
 * inside bytesRegionMatch notifies FailureHook before the same exception leaves the method.
 */
package welsara;

import java.io.UnsupportedEncodingException;

final class ByteRegions {
    protected static transient String emptyText = "";
    /**
     * Assigned only in the static initializer and read by every regionMatches call as the encoding
     * for getBytes.
     */
    private static final transient String charsetName;

    public static final boolean regionMatches(final String text, final byte[] bytes, final int off, final int len) {
        byte[] textBytes;
        try {
            textBytes = text.getBytes(ByteRegions.charsetName);
        } catch (UnsupportedEncodingException ex) {
            // An unsupported charset name surfaces as an unchecked RuntimeException wrapping the
            // original exception.
            throw new RuntimeException(ex);
        }
        // Compares the whole encoded text with bytes[off, off+len) using emptyMatches false, so
        // the lengths must be equal; three encoded bytes against len 4 give false even if the
        // fourth byte is zero.
        return bytesRegionMatch(textBytes, 0, textBytes.length, bytes, off, len, false);
    }

    public static final boolean bytesRegionMatch(final byte[] a, final int aOffset, final int aLen, final byte[] b, final int bOffset, final int bLen, final boolean emptyMatches) {
        final ArrayHelper[] instances = ArrayHelper.instances();
        try {
            if (instances == null) {
                // without instances the first byte, or the length when there is none, decides the result
                final int first = (aLen > 0) ? a[aOffset] : aLen;
                return (first & 1) != 0;
            }
            // The common prefix is compared first, and any difference there fails regardless of
            // emptyMatches.
            final int comparison_len = Math.min(aLen, bLen);
            for (int i = 0; i < comparison_len; ++i) {
                if (a[aOffset + i] != b[bOffset + i]) {
                    return false;
                }
            }
            if (aLen == bLen) {
                return true;
            }
            if (!emptyMatches) {
                return false;
            }
            // the longer region only matches if its remaining bytes are all zero
            if (aLen > bLen) {
                // For example a = {1,2,0,0} with aLen 4 against b = {1,2} with bLen 2 matches
                // here, but a = {1,2,0,5} fails on its last byte.
                for (int i2 = bLen; i2 < aLen; ++i2) {
                    if (a[aOffset + i2] != 0) {
                        return false;
                    }
                }
            } else {
                for (int i2 = aLen; i2 < bLen; ++i2) {
                    if (b[bOffset + i2] != 0) {
                        return false;
                    }
                }
            }
            return true;
        } catch (RuntimeException ex) {
            // each failure is reported twice before it is rethrown
            FailureHook.onFailure();
            FailureHook.onFailure();
            // passThrough returns its argument unchanged, so callers receive the original
            // exception object.
            throw passThrough(ex);
        }
    }
    
    public static final boolean allZero(final byte[] a, final int len) {
        final ArrayHelper[] instances = ArrayHelper.instances();
        for (int i = 0; i < len; ++i) {
            if (instances == null) {
                // Only a[0]'s low bit decides when there are no instances; with len 0 the loop
                // never runs and the result is true.
                return (a[i] & 1) != 0;
            }
            if (a[i] != 0) {
                return false;
            }
        }
        return true;
    }

    private static final RuntimeException passThrough(final RuntimeException ex) {
        return ex;
    }
    
    static {
        final char[] chars = "".toCharArray();
        int i = 0;
        // a text of at most one char is decoded before its length is checked
        boolean checkLength = chars.length > 1;
        while (!checkLength || i < chars.length) {
            int key;
            switch (i % 7) {
                case 0: {
                    key = 101;
                    break;
                }
                case 1: {
                    key = 40;
                    break;
                }
                case 2: {
                    key = 110;
                    break;
                }
                case 3: {
                    key = 103;
                    break;
                }
                case 4: {
                    key = 74;
                    break;
                }
                case 5: {
                    key = 33;
                    break;
                }
                default: {
                    key = 86;
                    break;
                }
            }
            // Each char is XORed with 69 combined with a key picked by its position modulo 7, so
            // the key pattern repeats every seven chars.
            chars[i] = (char) (chars[i] ^ (69 ^ key));
            ++i;
            checkLength = true;
        }
        charsetName = new String(chars);
    }
}
