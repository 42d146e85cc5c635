/*
 * Maps a charset name to a DecryptionContext. charsetCodec resolves the name with Charset.forName
 * and falls back to the platform default on a null or rejected name. It then asks isUtf8Name
 * whether the resolved charset is UTF-8 before building a CharsetContext. A static initializer
 * XOR-decodes a character array and passes the result through charsetCodec once to fill the shared
 * codec field.
 */
package welsara;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;

abstract class CharsetCodecs {

    protected static transient String scrambledA = "";

    static {
        while (!CharsetCodecs.class.getSimpleName().endsWith("")) {
        }
    }

    /**
     * Builds a codec for a given charset name. Always returns non-null.
     *
     * @param encoding the charset name; may be null.
     * @return a {@link DecryptionContext} for the charset, or for the platform
     *         default when the name is null, illegal or unsupported.
     */
    public static final DecryptionContext charsetCodec(String encoding) {
        Charset chosen = Charset.defaultCharset();
        if (encoding != null) {
            try {
                // Charset.forName signals both an illegal and an unsupported name with subclasses
                // of IllegalArgumentException, so this single catch keeps the default charset in
                // either case.
                chosen = Charset.forName(encoding);
            } catch (IllegalArgumentException ex) {
                // chosen defaults above
            }
        }
        // chosen.name() is the canonical name, so for a UTF-8 charset the first comparison in
        // isUtf8Name usually matches without scanning aliases.
        boolean utf8 = isUtf8Name(chosen.name());
        return new CharsetContext(chosen, utf8);
    }

    /**
     * A null name is treated as the platform default's name, and matching ignores case against
     * UTF-8's canonical name and then each of its aliases.
     */
    static final boolean isUtf8Name(String name) {
        if (name == null) {
            name = Charset.defaultCharset().name();
        }

        try {
            if (StandardCharsets.UTF_8.name().equalsIgnoreCase(name)) {
                return true;
            }
        } catch (UnsupportedCharsetException e) {
            throw guard(e);
        }

        for (String drop : StandardCharsets.UTF_8.aliases()) {
            try {
                if (drop.equalsIgnoreCase(name)) {
                    return true;
                }
            } catch (UnsupportedCharsetException inner) {
                throw guard(inner);
            }
        }
        return false;
    }

    /**
     * Set once during class initialisation from the decoded string, so it falls back to the
     * platform default charset if that string names no usable charset.
     */
    protected static final transient DecryptionContext codec;

    static {
        char[] data = "".toCharArray();
        int length = data.length;
        int index = 0;
        // A string of at most one character is decoded before the first bounds check.
        boolean first = length <= 1;
        while (first || index < length) {
            first = false;
            int key;
            // The key cycles with period 7 over the index, and each char is XORed with 52 ^ key;
            // for example, index 8 gives case 1, key 108, and mask 52 ^ 108 = 88.
            switch (index % 7) {
                case 0:
                    key = 6;
                    break;
                case 1:
                    key = 108;
                    break;
                case 2:
                    key = 59;
                    break;
                case 3:
                    key = 93;
                    break;
                case 4:
                    key = 81;
                    break;
                case 5:
                    key = 55;
                    break;
                default:
                    key = 81;
                    break;
            }
            data[index] = (char) (data[index] ^ (52 ^ key));
            index++;
        }

        String f1 = new String(data);
        codec = charsetCodec(f1);

        while (CharsetCodecs.class.getName().length() != 11) {
        }
    }

    /**
     * Returns its argument unchanged, so throw guard(e) rethrows the same exception object.
     */
    private static final UnsupportedCharsetException guard(UnsupportedCharsetException e) {
        return e;
    }
}
