package welsara;

class HeaderValidator {
    public static Object isValid(byte[] arg0) { return null; }
    public static int readInt(byte[] arg0, int arg1) { return 0; }
    public static long readLong(byte[] arg0, int arg1) { return 0L; }
    public static int readShort(byte[] arg0, int arg1) { return 0; }
    public static Generic readString(DecryptionContext arg0, byte[] arg1, int arg2, int arg3) { return null; }
}
