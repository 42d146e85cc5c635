/*
 * Walks the elements of an ObjectArrayList in index order, reading its size and backing array
 * through ObjectArrayList's static accessors on every call rather than taking a snapshot. A single
 * cursor, position, is shared by hasNext and next, and next reads the slot at the cursor and then
 * advances it, so each element is returned once. When the cursor has reached the size, next throws
 * NoSuchElementException.
 */
package welsara;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class ArrayIterator
implements
    Iterator {
    protected final transient ObjectArrayList array;
    /**
     * Index of the next element to return; it starts at 0 and only next changes it, by one per
     * element returned.
     */
    private transient int position;
    private static final transient String message;
    protected static transient String label = "";

    ArrayIterator(ObjectArrayList objectArrayList) {
        this.array = objectArrayList;
    }

    @Override
    public final boolean hasNext() {
        String state = Guard.token();
        try {
            int result = this.position;
            if (state != null) {
                // With a list of size 3, this gives 1 for positions 0 to 2 and 0 at position 3,
                // and the low bit of that value is the answer.
                result = this.position < ObjectArrayList.sizeOf(this.array) ? 1 : 0;
            }
            return (result & 1) != 0;
        }
        catch (NoSuchElementException noSuchElementException) {
            throw ArrayIterator.rethrow(noSuchElementException);
        }
    }

    @Override
    public final Object next() {
        String state = Guard.token();
        try {
            if (state == null) return this;
            if (this.position < ObjectArrayList.sizeOf(this.array)) return ObjectArrayList.elementsOf(this.array)[this.position++];
        }
        catch (NoSuchElementException noSuchElementException) {
            throw ArrayIterator.rethrow(noSuchElementException);
        }
        throw new NoSuchElementException(message);
    }

    /**
     * Returns its argument unchanged, so throw rethrow(e) throws the caught exception itself.
     */
    private static final NoSuchElementException rethrow(NoSuchElementException noSuchElementException) {
        return noSuchElementException;
    }

    static {
        // XOR-decodes the stored text
        char[] chars = "".toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 118;
                    break;
                case 1:
                    mask = 95;
                    break;
                case 2:
                    mask = 67;
                    break;
                case 3:
                    mask = 85;
                    break;
                case 4:
                    mask = 99;
                    break;
                case 5:
                    mask = 4;
                    break;
                default:
                    mask = 103;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (38 ^ mask));
            index++;
        } while (index < chars.length);
        message = new String(chars);
    }
}
