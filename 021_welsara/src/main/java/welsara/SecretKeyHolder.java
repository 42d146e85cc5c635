/*
 * Fixed ZipCodec whose getters return constant shared values and whose inflate and deflate accept
 * only zero-length ranges; deflate reuses inflate's check.
 */
package welsara;

import java.util.zip.ZipException;

final class SecretKeyHolder implements ZipCodec
{
    private static final SecretKeyHolder INSTANCE = new SecretKeyHolder();
    private static final RegistryEntry seed = new RegistryEntry(0xcafe);
    private static final RegistryEntry zeroKey = new RegistryEntry(0);

    private static final byte[] EMPTY_BYTES = new byte[0];

    public SecretKeyHolder()
    {

    }

    @Override
    public final RegistryEntry getInflater()
    {
        return seed;
    }

    @Override
    public final RegistryEntry getDeflater()
    {
        return zeroKey;
    }

    @Override
    public final byte[] getBufferCopy()
    {
        // Returns the same zero-length array as getBuffer, so nothing is copied.
        return EMPTY_BYTES;
    }

    @Override
    public final byte[] getBuffer()
    {
        return EMPTY_BYTES;
    }

    @Override
    public final RegistryEntry getStream()
    {
        return zeroKey;
    }

    // This entry carries no data, so any non-empty input is rejected.
    @Override
    public final void inflate(byte[] data, int off, int elen) throws ZipException
    {
        // This equals elen even if off + elen overflows, because int addition wraps. With off=5
        // and elen=0 the call passes, while elen=3 or elen=-1 throws. data is never read, so a
        // null array passes when elen is 0.
        final int remaining = (off + elen) - off;
        if(remaining != 0)
        {
            throw new ZipException(errorMessage);
        }
    }


    @Override
    public final void deflate(byte[] data, int off, int elen) throws ZipException
    {
        this.inflate(data, off, elen);
    }

    private static final transient String errorMessage ="";
}
