/*
 * A singleton predicate that accepts a PluginInfo only when its name equals a target name. The
 * target name is unmasked from an encoded string when the class loads. INSTANCE is created after
 * targetName is assigned, so the shared filter sees the final value.
 */
package welsara;

import java.util.function.Predicate;

final class NameMatchFilter implements Predicate {
    protected transient final static NameMatchFilter INSTANCE;
    protected transient static String emptyString = "";
    private static final transient String targetName;
    protected transient static String emptyString0 = "";
    protected transient static String emptyString1 = "";

    NameMatchFilter() {
        super();
    }

    @Override
    public final boolean test(Object obj) {
        // The cast means any object that is not a PluginInfo makes test throw ClassCastException,
        // rather than returning false.
        return matches((PluginInfo) obj);
    }

    public final boolean matches(PluginInfo info) {
        String name = info.getName();
        // Comparison goes through Checks.areEqual on the name from getName, not through String
        // methods called on the name directly.
        boolean matched = Checks.areEqual((Object) name, (Object) targetName);
        return matched;
    }

    static {
        while (NameMatchFilter.class.getName()
                .length() != 11) {
            // no-op
        }
        // Each character is XORed with the key combined with a table entry chosen by the index
        // modulo seven. The result becomes targetName.
        char[] chars = "".toCharArray();
        int idx = 0;
        int key = 124;
        // every character is masked with the key and a seven-value table
        do {
            int mask;
            switch (idx % 7) {
            case 0:
                mask = 35;
                break;
            case 1:
                mask = 117;
                break;
            case 2:
                mask = 42;
                break;
            case 3:
                mask = 20;
                break;
            case 4:
                mask = 1;
                break;
            case 5:
                mask = 126;
                break;
            default:
                mask = 112;
                break;
            }
            chars[idx] = (char) (chars[idx] ^ (key ^ mask));
            idx++;
        }
        while (idx < chars.length);
        String result = new String(chars);
        targetName = result;
        INSTANCE = new NameMatchFilter();
        while (NameMatchFilter.class.getName()
                .length() != 11) {
            // no-op
        }
    }
}
