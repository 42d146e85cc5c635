/*
 * A fixed-type, array-backed List that supports add, get, set, size, isEmpty, clear, both removes
 * and iteration. Most other List operations throw UnsupportedOperationException. The backing array
 * is created through reflection with the given element class, and it doubles in length when full.
 * Several methods first call Context.current() and branch on whether it returns null. The size and
 * backing array are exposed to package code through static accessors.
 */
package welsara;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

public final class ObjectArrayList implements List, RandomAccess, Serializable {
    /**
     * Kept so that a grown backing array has the same runtime component type as the first one.
     */
    private transient final Class elementType;
    /**
     * Only slots 0 through size-1 hold elements; removal and clear null out the slots they vacate.
     */
    private transient Object[] elements;
    private static final transient long serialVersionUID = -4598088075242913858L;

    public ObjectArrayList(Class clazz,
            int capacity) {
        // The array's runtime type is clazz, so storing an element that is not an instance of
        // clazz throws ArrayStoreException.
        this.elements = (Object[]) Array.newInstance(clazz, capacity);
        this.elementType = clazz;
    }

    public final int size() {
        return sizeOf(this);
    }

    public final void clear() {
        String ctx = Context.current();

        int i = 0;
        String localCtx = ctx;
        // Nulling each live slot drops the list's references to removed elements before size is
        // reset.
        for (; i < size(); ++i) {
            try {
                this.elements[i] = null;
            }
            catch (UnsupportedOperationException exc) {
                throw unwrap(exc);
            }
            if (localCtx == null) {
                return;
            }
            if (localCtx != null) {
                continue;
            }
            break;
        }
        this.size = 0;
    }

    public final void sort(Comparator comparator) {
        throw new UnsupportedOperationException();
    }

    public final boolean remove(Object o) {
        String c = Context.current();
        int i;
        // Matching uses identity (==), not equals, and the scan starts at the end, so the last
        // identical occurrence is removed. For [a, b, a], removing a takes index 2.
        for (i = size() - 1; i >= 0; i--) {
            if (o == this.elements[i]) {
                int tailLength = this.size - i - 1;
                if (c == null) {
                    return (tailLength & 1) != 0;
                }
                if (tailLength > 0) {
                    try {
                        // Shifts the elements after the match one slot left. With size 5 and a
                        // match at index 1, tailLength is 3, and slots 2 to 4 move to 1 to 3.
                        System.arraycopy(this.elements, i + 1, this.elements, i,
                                tailLength);
                    }
                    catch (UnsupportedOperationException exc) {
                        throw unwrap(exc);
                    }
                }
                this.size--;
                // Clears the now-duplicated last slot so the list keeps no stale reference.
                this.elements[this.size] = null;
                return true;
            }
            if (c == null) {
                break;
            }
        }
        return false;
    }

    public final Spliterator spliterator() {
        throw new UnsupportedOperationException();
    }

    public final Object[] toArray(Object[] array) {
        throw new UnsupportedOperationException();
    }

    public final Object[] toArray() {
        throw new UnsupportedOperationException();
    }

    public final Iterator iterator() {
        // A new ArrayIterator over this list is created on each call.
        ArrayIterator iterator = new ArrayIterator(this);
        return iterator;
    }

    public final void forEach(Consumer action) {
        throw new UnsupportedOperationException();
    }

    public final Object remove(int index) {
        String c = Context.current();
        Object v;
        if (c == null) {
            v = this;
        }
        else {
            // An empty list returns null here instead of throwing. Otherwise, index must be below
            // size, because the backing array may have unused slots beyond it.
            if (this.size == 0) {
                return null;
            }
            v = this.elements[index];
        }
        Object old = v;
        // For size 4 and index 3, tailLength is 0, so no shift happens and only the last slot is
        // cleared.
        int tailLength = this.size - index - 1;
        if (c == null) {
            return old;
        }
        if (tailLength > 0) {
            try {
                System.arraycopy(this.elements, index + 1, this.elements,
                        index, tailLength);
            }
            catch (UnsupportedOperationException exc) {
                ExceptionHook.onCatch();
                throw unwrap(exc);
            }
        }
        this.size--;
        this.elements[this.size] = null;
        return old;
    }

    public final ListIterator listIterator() {
        throw new UnsupportedOperationException();
    }

    public final ListIterator listIterator(int index) {
        throw new UnsupportedOperationException();
    }

    public final List subList(int fromIndex,
            int toIndex) {
        throw new UnsupportedOperationException();
    }

    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    public final void replaceAll(UnaryOperator operator) {
        throw new UnsupportedOperationException();
    }

    public final int indexOf(Object o) {
        throw new UnsupportedOperationException();
    }

    public final Object clone() {
        throw new UnsupportedOperationException();
    }

    public final boolean containsAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    public final int lastIndexOf(Object o) {
        throw new UnsupportedOperationException();
    }

    public final boolean contains(Object o) {
        throw new UnsupportedOperationException();
    }

    public final Object set(int index,
            Object element) {
        // The index is bounded only by the backing array length, not by size, so callers must keep
        // it below size().
        Object old = this.elements[index];
        this.elements[index] = element;
        return old;
    }

    public final void add(int index,
            Object element) {
        throw new UnsupportedOperationException();
    }

    public final Object get(int index) {
        return this.elements[index];
    }

    public final boolean add(Object element) {
        int sz;
        String c = Context.current();
        try {
            sz = this.size;
        }
        catch (UnsupportedOperationException exc) {
            ExceptionHook.onCatch();
            throw unwrap(exc);
        }
        if (c != null) {
            // Fast path: if the backing array has room, the element goes into slot size and size
            // grows by one.
            if (sz < this.elements.length) {
                try {
                    this.elements[this.size++] = element;
                }
                catch (UnsupportedOperationException exc) {
                    ExceptionHook.onCatch();
                    throw unwrap(exc);
                }
                if (c != null) {
                    return true;
                }
            }
            try {
                sz = this.elements.length;
            }
            catch (UnsupportedOperationException exc) {
                ExceptionHook.onCatch();
                throw unwrap(exc);
            }
        }
        // When the array is full, the capacity doubles. For example, a full array of length 4 is
        // replaced by one of length 8, the four elements are copied, and the new element goes into
        // slot 4.
        int newCap = sz << 1;
        Object[] newArr = (Object[]) Array.newInstance(this.elementType, newCap);
        System.arraycopy(this.elements, 0, newArr, 0, sz);
        newArr[this.size++] = element;
        this.elements = newArr;
        return true;
    }

    public final boolean isEmpty() {
        String c = Context.current();
        return (c != null ? this.size == 0 : (this.size & 1) != 0);
    }

    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    public final boolean addAll(int index,
            Collection collection) {
        throw new UnsupportedOperationException();
    }

    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    public final boolean removeIf(Predicate filter) {
        throw new UnsupportedOperationException();
    }

    /**
     * These static accessors give other package code the live size and the backing array itself,
     * not a copy.
     */
    static final int sizeOf(ObjectArrayList list) {
        return list.size;
    }

    static final Object[] elementsOf(ObjectArrayList list) {
        return list.elements;
    }

    /**
     * Counts the live elements and is at most elements.length.
     */
    private transient int size;

    private static UnsupportedOperationException unwrap(UnsupportedOperationException e) {
        return e;
    }

    static {
        // The body cannot run, since every string ends with the empty string.
        while (!ObjectArrayList.class.getName().endsWith("")) {
            // no-op
        }
        while (ObjectArrayList.class.getName()
                .charAt(4) != 98
                && ((ObjectArrayList.class.getModifiers() & 4096) != 0)) {
            // no-op
        }
    }

    protected transient static String emptyString = "";
}
