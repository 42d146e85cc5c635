/*
 * Small list helpers: a shared empty-list instance, array-to-ArrayList copying, the last valid
 * index, and shrinking lists of size zero or one into factory-made empty or singleton lists.
 * throwError raises an ArithmeticException whose message is decoded once, when the class
 * initializes, by an XOR routine.
 */
package welsara;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class ListUtils extends ListUtilsBase {
    public static final List sharedList() {
        return (List)EmptyList.INSTANCE;
    }
    
    public static final ArrayList toList(Object[] elements) {
        // An empty array yields a new ArrayList directly, without wrapping the array in an
        // ArrayCollection.
        return elements.length == 0 ? new ArrayList() : new ArrayList((Collection)new ArrayCollection(elements, true));
    }
    
    public static final int lastIndex(List<?> list) {
        // Returns -1 for an empty list, so a loop bounded by this index runs zero times.
        return list.size() - 1;
    }
    
    public static final List simplify(List list) {
        // Lists of two or more elements are returned as the same instance; for example, a
        // one-element list becomes a new singleton holding list.get(0).
        switch (list.size()) {
            case 0: return ListFactory.emptyList();
            case 1: return ListFactory.singletonList(list.get(0));
        }
        return list;
    }
    
    @SinceVersion(version = "1.3")
    @ExposedApi
    public static final void throwError() {
        throw new ArithmeticException(errorMessage);
    }

    // XOR cipher for the stored message
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 7) {
                case 0: key = 63; break;
                case 1: key = 59; break;
                case 2: key = 41; break;
                case 3: key = 19; break;
                case 4: key = 112; break;
                case 5: key = 45; break;
                default: key = 19; break;
            }
            // Each char is XORed with 8 combined with a key that repeats every seven positions, so
            // running decode twice restores the input.
            chars[index] = (char) (chars[index] ^ (8 ^ key));
            index++;
        } while (index < chars.length);
        return new String(chars);
    }

    protected static transient String placeholder = "";
    /**
     * Computed during class initialization, before throwError can be called.
     */
    private static final transient String errorMessage = decode("");
}
