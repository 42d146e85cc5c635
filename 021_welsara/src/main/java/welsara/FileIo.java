package welsara;

class FileIo {
    public static Object writeBytes(java.io.File arg0, byte[] arg1) { return null; }
    public static Object writeText(java.io.File arg0, String arg1, java.nio.charset.Charset arg2) { return null; }
}
