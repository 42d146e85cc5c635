/*
 * Builds four static text fields at class load from an encoded string read as length-prefixed
 * segments. Each character is unmasked with an XOR of a pass key and a position-based table entry.
 * A second pass over another encoded string uses a different key and first-segment length, and its
 * results continue filling the same parts array. The parts are then assigned to the fields,
 * followed by a consistency check between three of them.
 */
package welsara;

final class ConfigStrings {
    static protected transient String keyPrefix;
    static protected transient String keySuffix;
    static protected transient String defaultValue;
    static protected transient String keyName;

    static protected transient String emptyString = "";

    static {
        while (!ConfigStrings.class.getName().equals("")) {
            // no-op
        }
        String[] parts = new String[5];
        int idx = 0;
        String encoded = "";
        int encodedLen = encoded.length();
        char segLen = 5;
        int offset = -1;
        int key = 56;
        boolean secondPass = false;
        // Offset starts at -1 and is incremented first, so it lands on the start of each segment;
        // the first segment's length is fixed by segLen.
        while (true) {
            offset++;
            String seg = encoded.substring(offset, offset + segLen);
            char[] chars = seg.toCharArray();
            int pos = 0;
            // every character is masked with the pass key and a seven-value table
            do {
                int mask;
                switch (pos % 7) {
                case 0:
                    mask = 117;
                    break;
                case 1:
                    mask = 74;
                    break;
                case 2:
                    mask = 59;
                    break;
                case 3:
                    mask = 123;
                    break;
                case 4:
                    mask = 57;
                    break;
                case 5:
                    mask = 104;
                    break;
                default:
                    mask = 14;
                    break;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            }
            while (pos < chars.length);
            parts[idx++] = new String(chars);
            // The character just after a segment holds the next segment's length. The continue and
            // the increment at the top of the loop then step past that length character.
            if ((offset += segLen) < encodedLen) {
                segLen = encoded.charAt(offset);
                continue;
            }
            // Once the first string is exhausted, the state is reset for the second string. The
            // loop ends only when the second string is also consumed.
            if (secondPass) {
                break;
            }
            encoded = "";
            encodedLen = encoded.length();
            segLen = 16;
            offset = -1;
            key = 63;
            secondPass = true;
        }
        String[] tmp = parts;
        try {
            ConfigStrings.keyPrefix = tmp[0];
            ConfigStrings.keySuffix = tmp[4];
            ConfigStrings.defaultValue = tmp[3];
            ConfigStrings.keyName = tmp[1];
            // If the third part joined with keyPrefix does not equal keySuffix, keyPrefix is
            // replaced by keySuffix without its first two characters.
            if (!(tmp[2] + ConfigStrings.keyPrefix).equals(ConfigStrings.keySuffix)) {
                ConfigStrings.keyPrefix = ConfigStrings.keySuffix.substring(2);
            }
        }
        catch (CastException e) {
            throw identity(e);
        }
        while (!ConfigStrings.class.getName().endsWith("")) {
            // no-op
        }
    }

    private static CastException identity(CastException e) {
        return e;
    }
}
