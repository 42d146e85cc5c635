package welsara;

class FileSupport {
    public static int getMode() { return 0; }
    public static int getState() { return 0; }
}
