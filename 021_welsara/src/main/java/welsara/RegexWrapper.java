/*
 * Wraps a compiled Pattern with match, replace and split helpers, each of which creates a fresh
 * Matcher, so calls share no matcher state. Serialization writes a SerializedPattern holding only
 * the regex text and flags in place of this object. The static initializer builds the message
 * prefix that split uses in its exception and creates the holder instance.
 */
package welsara;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexWrapper
implements Serializable {
    private final Pattern pattern;
    private static final String messagePrefix;
    protected static final ConstantsHolder2 holder;

    public RegexWrapper(String regex) {
        this(Pattern.compile(regex));
    }

    @InternalApi
    public RegexWrapper(Pattern pattern) {
        this.pattern = pattern;
    }

    public final Pattern getPattern() {
        return this.pattern;
    }

    public final boolean matches(CharSequence value) {
        return this.pattern.matcher(value).matches();
    }

    public final String replaceAll(CharSequence value, String replacement) {
        return this.pattern.matcher(value).replaceAll(replacement);
    }

    public final String replaceFirst(CharSequence value, String replacement) {
        return this.pattern.matcher(value).replaceFirst(replacement);
    }

    @Override
    public final String toString() {
        return this.pattern.toString();
    }

    /**
     * Java serialization calls writeReplace and writes the returned SerializedPattern instead of
     * this object, carrying the pattern source and flag bits.
     */
    private final Object writeReplace() {
        return new SerializedPattern(this.pattern.pattern(), this.pattern.flags());
    }

    /**
     * Works like a limited split, but nothing removes trailing empty pieces, so they are kept even
     * when the limit is zero.
     */
    public final List split(CharSequence value, int limit) {
        if (limit < 0) {
            throw new IllegalArgumentException(messagePrefix + limit + '.');
        }
        Matcher matcher = this.pattern.matcher(value);
        // When nothing matches or the limit is 1, the whole input comes back as a single piece;
        // for example, "a,b" split on "," with limit 1 gives ["a,b"].
        if (!matcher.find() || limit == 1) {
            return ListenerBase.wrap(value.toString());
        }
        // When a limit is given, the starting capacity is derived from it through MathUtils.limit
        // with 10; otherwise it is 10.
        int initialCapacity = limit > 0 ? MathUtils.limit(limit, 10) : 10;
        ArrayList list = new ArrayList(initialCapacity);
        int beginIndex = 0;
        // a limit of zero means no cap on the number of pieces
        boolean unlimited = limit - 1 < 0;
        do {
            list.add(value.subSequence(beginIndex, matcher.start()).toString());
            beginIndex = matcher.end();
        } while ((unlimited || list.size() != limit - 1) && matcher.find());
        // The tail after the last consumed match is always appended, so "a,b," with limit 0 yields
        // "a", "b" and an empty string.
        list.add(value.subSequence(beginIndex, value.length()).toString());
        return list;
    }

    static {
        // decodes the message prefix in place
        char[] charArray = "".toCharArray();
        int n = charArray.length;
        int n3 = 0;
        boolean decodeFirst = n <= 1;
        while (decodeFirst || n3 < n) {
            decodeFirst = false;
            int key;
            // The XOR key cycles with the character's position modulo 7 and is combined with 28
            // before it is applied.
            switch (n3 % 7) {
                case 0:
                    key = 11;
                    break;
                case 1:
                    key = 36;
                    break;
                case 2:
                    key = 83;
                    break;
                case 3:
                    key = 114;
                    break;
                case 4:
                    key = 21;
                    break;
                case 5:
                    key = 82;
                    break;
                default:
                    key = 121;
                    break;
            }
            charArray[n3] = (char)(charArray[n3] ^ (28 ^ key));
            n3++;
        }
        // This becomes the start of the IllegalArgumentException message that split throws for a
        // negative limit.
        messagePrefix = new String(charArray);
        holder = new ConstantsHolder2(null);
    }
}
