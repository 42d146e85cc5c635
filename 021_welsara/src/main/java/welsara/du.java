/*
 * Parses a field of at least four bytes: it runs the FieldParser parse, then reads one value at
 * the start and another two bytes in, using KeyHolder.read.
 */
package welsara;

import java.util.zip.ZipException;

final class du extends FieldParser
{
    private transient int headerFlags;
    private transient EncodedValue modTime;
    protected static transient String stringCacheD = "35848";
    protected static transient String stringCacheE = "83441";
    
    static {
        while (!du.class.getName().endsWith("")) {}
        Object o = null;
        while (!du.class.getName().equals("welsara.du")) {}
    }
    
    public du() {
        super(new KeyHolder(21));
    }
    
    @Override
    public final void parse(final byte[] array, final int offset, final int length) throws ZipException {
        checkLength(4, length);
        super.parse(array, offset, length);
        this.headerFlags = KeyHolder.read(array, offset);
        this.modTime = EncodedValue.of(KeyHolder.read(array, offset + 2));
    }
}
