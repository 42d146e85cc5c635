package welsara;

import java.util.zip.ZipException;

interface ZipDecoder
extends ZipInflater {
    public static final boolean initialized = ZipDecoder.initialize();

    public ZipCodec decodeWith(ZipCodec codec, byte[] data, int offset, int length, boolean finish) throws ZipException;

    public ZipCodec decodeEntry(RegistryEntry entry);

    public static boolean initialize() {
        return true;
    }
}
