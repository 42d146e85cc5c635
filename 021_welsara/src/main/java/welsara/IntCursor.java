/*
 * Base for iterators that yield primitive ints: next() boxes the value that the subclass's
 * nextValue() returns, and remove() is refused. Subclasses must still supply hasNext().
 */
package welsara;

import java.util.Iterator;

abstract class IntCursor implements Iterator, InitMarker
{
    private static final String message;
    
    static {
        // decode the message text
        final char[] chars = "".toCharArray();
        int index = 0;
        do {
            int key;
            // The key cycles through seven fixed values by position, so chars 0, 7, 14 and so on
            // share one key.
            switch (index % 7) {
                case 0: {
                    key = 64;
                    break;
                }
                case 1: {
                    key = 71;
                    break;
                }
                case 2: {
                    key = 64;
                    break;
                }
                case 3: {
                    key = 123;
                    break;
                }
                case 4: {
                    key = 92;
                    break;
                }
                case 5: {
                    key = 22;
                    break;
                }
                default: {
                    key = 21;
                    break;
                }
            }
            // Each char is XORed with 97 XOR its key, and applying the same step a second time
            // gives back the input.
            chars[index] = (char) (chars[index] ^ (97 ^ key));
            ++index;
        } while (index < chars.length);
        message = new String(chars);
    }
    
    public IntCursor() {}
    
    @Override
    public final Integer next() {
        return this.nextValue();
    }
    
    @Override
    public final void remove() {
        // Every call throws, so callers cannot delete elements through this iterator.
        throw new UnsupportedOperationException(IntCursor.message);
    }
    
    public abstract int nextValue();
}
