package welsara;

class HeaderValidator {
    // an archive block is 1024 bytes
    public static boolean isValid(byte[] block) { return block != null && block.length >= 1024; }

    // numbers in a block are little-endian
    public static int readInt(byte[] data, int offset) { return (int) read(data, offset, 4); }
    public static long readLong(byte[] data, int offset) { return read(data, offset, 8); }
    public static int readShort(byte[] data, int offset) { return (int) read(data, offset, 2); }

    private static long read(byte[] data, int offset, int size) {
        long value = 0L;
        for (int i = size - 1; i >= 0; i--) {
            value = value << 8 | data[offset + i] & 0xFF;
        }
        return value;
    }

    public static String readString(DecryptionContext context, byte[] data, int offset, int length) throws java.nio.charset.CharacterCodingException {
        return context.decode(java.util.Arrays.copyOfRange(data, offset, offset + length));
    }
}
