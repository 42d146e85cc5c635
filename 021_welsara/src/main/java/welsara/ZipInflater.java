package welsara;

import java.util.zip.ZipException;

interface ZipInflater {
    public static final boolean initialized = ZipInflater.initialize();

    public ZipCodec inflate(byte[] data, int offset, int length, boolean finish, int mode) throws ZipException;

    public static boolean initialize() {
        return true;
    }
}
