/*
 * Iterates over the collection that WrappedIterable.getSource returns for a WrappedIterable,
 * passing each element through that WrappedIterable's filter transform before returning it.
 * hasNext and next follow the source iterator one to one, so the output has the same length and
 * order as the source. Removal is not supported.
 */
package welsara;

import java.util.Iterator;

public final class dt implements Iterator, InitMarker
{
    private final transient Iterator sourceIterator;
    protected final transient WrappedIterable source;
    private static final transient String unsupportedMessage;
    protected static transient String stringCacheC = "65397";
    
    static {
        while (!dt.class.getName().equals("welsara.dt")) {}
        final char[] decoded = "".toCharArray();
        final int length = decoded.length;
        int index = 0;
        // each char is XORed with 125 and a key picked by its position
        do {
            int key;
            switch (index % 7) {
                case 0: {
                    key = 12;
                    break;
                }
                case 1: {
                    key = 18;
                    break;
                }
                case 2: {
                    key = 84;
                    break;
                }
                case 3: {
                    key = 62;
                    break;
                }
                case 4: {
                    key = 54;
                    break;
                }
                case 5: {
                    key = 41;
                    break;
                }
                default: {
                    key = 27;
                    break;
                }
            }
            decoded[index] = (char)(decoded[index] ^ (125 ^ key));
            ++index;
        } while (index < length);
        unsupportedMessage = new String(decoded);
        Object o = null;
        while (!dt.class.getSimpleName().startsWith("") && (dt.class.getModifiers() & 0x10) != 0
                && (dt.class.getModifiers() & 0x1000) != 0) {}
    }
    
    /**
     * The filter is fetched from source again on every call rather than being cached. When the
     * source is exhausted, the source iterator's own exception propagates.
     */
    @Override
    public final Object next() {
        return WrappedIterable.getFilter(this.source).transform(this.sourceIterator.next());
    }
    
    @Override
    public final boolean hasNext() {
        return this.sourceIterator.hasNext();
    }
    
    /**
     * The source iterator is obtained once, here. If iterator() throws
     * UnsupportedOperationException, asUnsupported hands it back unchanged to be rethrown. When
     * AsyncTask.current() is non-null, FlowState is replaced afterwards with a new two-element
     * String array.
     */
    dt(final WrappedIterable source) {
        this.source = source;
        final String[] state = FlowState.get();
        try {
            this.sourceIterator = WrappedIterable.getSource(source).iterator();
            if (AsyncTask.current() != null) {
                FlowState.set(new String[2]);
            }
        }
        catch (UnsupportedOperationException ex) {
            throw asUnsupported(ex);
        }
    }
    
    /**
     * Always throws, whatever has been read so far.
     */
    @Override
    public final void remove() {
        throw new UnsupportedOperationException(dt.unsupportedMessage);
    }
    
    /**
     * Returns its argument unchanged, for the constructor to throw.
     */
    private static final UnsupportedOperationException asUnsupported(final UnsupportedOperationException ex) {
        return ex;
    }
}
